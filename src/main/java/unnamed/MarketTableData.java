package unnamed;

import com.evtanix.android.component.MarketTable;

/**
 * texts and colors are indexed [row][column], and a column is found by matching its code in codes.
 */
public class MarketTableData {

    /**
     * <br>功能： 表示int数组的属性
     */
    public int codes[]; // 行字段代码

    /**
     * <br>功能： 表示显示内容
     */
    public String names[]; // 表头名称

    /**
     * <br>功能： 表示文本
     */
    public String texts[][]; // 表格文本

    /**
     * <br>功能： 表格内元素颜色二维数组
     */
    public int colors[][]; // 表格内元素颜色

    /**
     * <br>功能： 表格行数
     */
    public int rowCount; // 共有多少行

    /**
     * <br>功能： 表格列数
     */
    public int colCount; // 共有多少列

    /**
     * <br>功能： 表示MarketTable 属性
     */
    final MarketTable owner;

    /**
     * <br>功能： 显示行数
     */
    public int displayCount;

    /**
     * <br>功能： 数据偏移量
     */
    public int offset;

    /**
     * <br>标题：MarketTableData
     * @param item 
     */
    public MarketTableData(MarketTable item) {
        owner = item;
    }

    /**
     * @param row
     * @param field
     * @return
     */
    public String getText(int row, int field) {
        // The column is the first index in codes equal to field, so a duplicate code resolves to
        // the first match. An empty table, a bad row or an unknown field gives "--".
        int c = -1;
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount) {
            for (int k = 0; k < codes.length; k++) {
                if (codes[k] == field) {
                    c = k;
                    break;
                }
            }
            return c != -1 ? texts[row][c] : "--";
        } else {
            return "--";
        }
    }

    /**
     * @param row
     * @param field
     * @return
     */
    public int getColor(int row, int field) {
        int color = 0xffffffff;
        int c = -1;
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount) {
            for (int k = 0; k < codes.length; k++) {
                if (codes[k] == field) {
                    c = k;
                    break;
                }
            }
            // The OR forces full alpha, so 0x00ff0000 becomes 0xffff0000. Unknown fields and bad
            // rows give opaque white.
            return c != -1 ? colors[row][c] | 0xff000000 : color;
        } else {
            return color;
        }
    }
}
