package unnamed;

import com.evtanix.android.component.BankuaiTable;

/**
 * 板块数据: the sectors of the hot-sector table, texts and colors indexed [row][column], a column
 * found by matching its code in codes.
 */
public class BankuaiData {

    /** 行字段代码 */
    public int codes[];

    /** 表格文本 */
    public String texts[][];

    /** 表格内元素颜色 */
    public int colors[][];

    /** 共有多少行 */
    public int rowCount;

    /** 共有多少列 */
    public int colCount;

    /** 列表总条数, 0 when only the rows held are shown */
    public int itemCount;

    /** 数据偏移量 */
    public int offset;

    /** 所属板块表格 */
    final BankuaiTable owner;

    public BankuaiData(BankuaiTable table) {
        owner = table;
    }

    private int columnOf(int field) {
        if (codes != null) {
            for (int k = 0; k < codes.length; k++) {
                if (codes[k] == field) {
                    return k;
                }
            }
        }
        return -1;
    }

    /** The text of a row's field; a bad row or an unknown field gives "--". */
    public String getText(int row, int field) {
        int c = columnOf(field);
        if (c != -1 && row >= 0 && row < rowCount) {
            return texts[row][c];
        }
        return "--";
    }

    /** The opaque color of a row's field; a bad row or an unknown field gives white. */
    public int getColor(int row, int field) {
        int c = columnOf(field);
        if (c != -1 && row >= 0 && row < rowCount) {
            return colors[row][c] | 0xff000000;
        }
        return 0xffffffff;
    }
}
