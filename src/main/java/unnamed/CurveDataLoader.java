/*
 * Parses delimited text into rows of integers, appending rows across calls, and keeps a selected
 * flag for each stored row. The row and column separators come from the frame's config loader
 * under keys "100" and "102". count tracks the rows stored so far and bounds isSelected. In each
 * call the row at index 0 is flagged false and every later row true.
 */
package unnamed;

import com.evtanix.android.component.CurveLayout;

public class CurveDataLoader {
    private int count;

    private ObjectList data;

    private boolean[] flags;

    final CurveLayout layout;

    public CurveDataLoader(CurveLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return this.count;
    }

    public void parseData(String data) {
        // Null or empty input leaves all state unchanged.
        if (data != null && data.length() != 0) {
            ConfigResourceLoader loader = AppManager.getFrame().getConfigLoader();
            String rowSeparator = loader.getString("100");
            String colSeparator = loader.getString("102");
            String[] rows = StringFormatter.split(data, rowSeparator);
            if (rows != null && rows.length != 0) {
                // Storage is created on the first call; flags grow to fit each call's rows.
                if (this.data == null) {
                    this.data = new ObjectList(rows.length);
                    this.flags = new boolean[rows.length];
                }
                // Example: with 3 rows already stored and 4 new ones, a flags array of length 3 is
                // replaced by one of length 7, and the first 3 flags are copied over.
                if (this.flags.length < this.count + rows.length) {
                    boolean[] grown = new boolean[this.count + rows.length];
                    System.arraycopy(this.flags, 0, grown, 0, this.count);
                    this.flags = grown;
                }
                for (int idx = 0; idx < rows.length; idx++) {
                    String[] cols = StringFormatter.split(rows[idx], colSeparator);
                    if (cols != null) {
                        if (idx == 0) {
                            this.flags[this.count] = false;
                        } else {
                            this.flags[this.count] = true;
                        }
                        int[] arr = new int[cols.length];
                        // A non-numeric column throws NumberFormatException; rows stored before it
                        // in this call stay in place.
                        for (int form = 0; form < cols.length; form++)
                            arr[form] = Integer.parseInt(cols[form]);
                        // count advances only for rows that split to non-null, so flags and data
                        // stay aligned by index.
                        this.data.add(arr);
                        this.count++;
                    }
                }
            }
        }
    }

    public boolean isSelected(int index) {
        // An out-of-range index reports false, and so does every index before any data is parsed,
        // since count is still 0.
        return (index >= 0 && index < this.count) ? this.flags[index] : false;
    }
}
