package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a curve unit shows, in order; each item's code is its data id.
 */
public class CurveData {

    private final List<CurveItemInfo> items = new ArrayList<CurveItemInfo>();

    public void add(CurveItemInfo item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public CurveItemInfo get(int i) {
        return items.get(i);
    }

    public int getCount() {
        return items.size();
    }

    public int getCodeAt(int i) {
        return items.get(i).getDataId();
    }
}
