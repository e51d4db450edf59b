package unnamed;

import java.util.HashMap;

/**
 * A curve reply ("cv"): the data of each field id it carries. append is set when the reply adds
 * points to a curve already shown.
 */
public class CurveDataModel extends CachedItem {

    private boolean append;

    private HashMap fields = new HashMap();

    public CurveDataModel(boolean append) {
        this.append = append;
    }

    public boolean isAppend() {
        return append;
    }

    public void putField(int id, Object data) {
        fields.put(Integer.valueOf(id), data);
    }

    public Object getField(int id) {
        return fields.get(Integer.valueOf(id));
    }

    public boolean hasField(int id) {
        return fields.containsKey(Integer.valueOf(id));
    }
}
