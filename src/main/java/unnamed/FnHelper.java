package unnamed;

/**
 * Keeps the feature switches (function.properties / function.xml) current: refresh reloads them.
 */
public class FnHelper {

    public void refresh() {
        FunctionConfigLoader settings = ServiceFacade.getSettings();

        // Nothing to reload before the modules were initialised.
        if (settings != null) {
            settings.init();
        }
    }
}
