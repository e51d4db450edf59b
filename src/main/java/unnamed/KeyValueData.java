package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A parsed structure of named values; a name may occur more than once, so each name keeps the
 * list of its values in the order they came.
 */
public class KeyValueData extends DataStruct {

    private HashMap values = new HashMap();

    public KeyValueData() {
    }

    public void add(String key, String value) {
        ArrayList list = (ArrayList) values.get(key);
        if (list == null) {
            list = new ArrayList();
            values.put(key, list);
        }
        list.add(value);
    }

    /**
     * Every value of the name, or null when the name is absent.
     */
    public String[] getValues(String key) {
        ArrayList list = (ArrayList) values.get(key);
        if (list == null) {
            return null;
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * The number of records: the most values any one name has.
     */
    public int getCount() {
        int count = 0;
        Iterator it = values.values().iterator();
        while (it.hasNext()) {
            int size = ((ArrayList) it.next()).size();
            if (size > count) {
                count = size;
            }
        }
        return count;
    }

    public String[] getStringArray(String key) {
        return getValues(key);
    }

    /**
     * The first value of the name, or null.
     */
    public String getString(String key) {
        ArrayList list = (ArrayList) values.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (String) list.get(0);
    }
}
