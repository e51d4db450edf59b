package unnamed;

/**
 * The process-wide data holder that ModuleManager creates on first use.
 */
public class DataManager {

    public DataManager() {
    }
}
