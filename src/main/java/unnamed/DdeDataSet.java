package unnamed;

import com.evtanix.android.component.BankuaiDdeTable;

/**
 * The sectors' money flow shown by the sector DDE table: texts and colors indexed [row][column], a
 * column found by matching its id in keys. offset is the list position of the first row held,
 * totalCount the length of the whole list (0 when only the rows held are shown).
 */
public class DdeDataSet {

    public int keys[];

    public String texts[][];

    public int colors[][];

    public int rowCount;

    public int colCount;

    public int totalCount;

    public int offset;

    final BankuaiDdeTable table;

    public DdeDataSet(BankuaiDdeTable table) {
        this.table = table;
    }

    private int columnOf(int key) {
        if (keys != null) {
            for (int k = 0; k < keys.length; k++) {
                if (keys[k] == key) {
                    return k;
                }
            }
        }
        return -1;
    }

    /** The text of a row's field; a bad row or an unknown field gives "--". */
    public String getText(int row, int key) {
        int c = columnOf(key);
        if (c != -1 && row >= 0 && row < rowCount) {
            return texts[row][c];
        }
        return "--";
    }

    /** The opaque color of a row's field; a bad row or an unknown field gives white. */
    public int getColor(int row, int key) {
        int c = columnOf(key);
        if (c != -1 && row >= 0 && row < rowCount) {
            return colors[row][c] | 0xff000000;
        }
        return 0xffffffff;
    }
}
