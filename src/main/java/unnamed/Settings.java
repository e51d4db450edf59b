package unnamed;

/**
 * Integer feature switches read by key; a switch is on when its value is 10000. Every reader
 * gives defaultValue when the key is absent or not a number.
 */
public abstract class Settings {

    public abstract int getIntProperty(String key, int defaultValue);

    public int getInt(String key, int defaultValue) {
        return getIntProperty(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return getIntProperty(key, defaultValue);
    }

    public int getIntSetting(String key, int defaultValue) {
        return getIntProperty(key, defaultValue);
    }

    public int hasFile(String key, int defaultValue) {
        return getIntProperty(key, defaultValue);
    }
}
