package unnamed;

/**
 * The frame's file store (assets, private files, cache and the "simple_database" flags), built on
 * CacheResourceLoader.
 */
public class TradeManager extends CacheResourceLoader
{

    public TradeManager(BaseManager baseManager)
    {
        super(baseManager);
    }

    /**
     * Loads the property files (string, appconfig, debug, curve) once.
     */
    public void init()
    {
        loadAllProperties();
    }

    public boolean getBoolean(String name, boolean defaultValue)
    {
        return getBooleanValue(name, defaultValue);
    }

    /**
     * Whether the account's info flag was stored as true; defaultValue when never stored.
     */
    public boolean hasAccountInfo(String account, boolean defaultValue)
    {
        return getBooleanValue(account, defaultValue);
    }
}
