/*
 * Lazily created singleton that hands out one shared DataManager and one shared AppFrame, building
 * each on first request.
 */
package unnamed;

public class ModuleManager
{

    protected ModuleManager()
    {
    }

    private void clearFields()
    {
        dataManager = null;
        frame = null;
    }

    public static DataManager getDataManager()
    {
        ModuleManager moduleManager = getInstance();
        if(moduleManager.dataManager == null)
            moduleManager.dataManager = new DataManager();
        return moduleManager.dataManager;
    }

    public static BaseManager getFrame()
    {
        ModuleManager moduleManager = getInstance();
        if(moduleManager.frame == null)
            moduleManager.frame = new AppFrame();
        return moduleManager.frame;
    }

    public static ModuleManager getInstance()
    {
        if(instance == null)
            instance = new ModuleManager();
        return instance;
    }

    /**
     * Clears both held objects and drops the singleton, so the next getter call builds a fresh
     * instance, frame and data manager.
     */
    public static void release()
    {
        if(instance != null)
            instance.clearFields();
        instance = null;
    }

    private DataManager dataManager;
    private BaseManager frame;
    private static ModuleManager instance;
}
