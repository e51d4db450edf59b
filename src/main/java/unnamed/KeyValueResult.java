package unnamed;

/**
 * The name/values structure of a reply (news lists, the account queries), read by value name.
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

    /**
     * Every value of the name, or null when the name is absent.
     */
    public String[] get(String key) {
        return getValues(key);
    }
}
