package unnamed;

/**
 * ModuleManager under the name some callers use. Its frame is always the AppFrame that
 * ModuleManager creates.
 */
public class AppManager extends ModuleManager
{

    private AppManager()
    {
    }

    public static AppFrame getFrame()
    {
        return (AppFrame)ModuleManager.getFrame();
    }
}
