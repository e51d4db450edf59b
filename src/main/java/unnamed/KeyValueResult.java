package unnamed;

/**
 * The name/values structure of a news list reply, read by value name.
 */
public class KeyValueResult extends KeyValueData {

    public KeyValueResult() {
    }

    /**
     * The first value of the name, or null.
     */
    public String getValue(String key) {
        return getString(key);
    }
}
