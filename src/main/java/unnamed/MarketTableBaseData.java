/*
 * Grid of text and colors for MarketTableBase, where codes holds the field code of each column and
 * texts and colors are indexed first by row and then by column. getText and getColor find a column
 * by searching codes for a field code. rowCount and colCount bound those lookups, and displayCount
 * and offset are read by the adapter to size and shift the list.
 */
package unnamed;

import com.evtanix.android.component.MarketTableBase;

/**
 * 标题：行情列表项数据
 * <br>功能：
 * 
 */
public class MarketTableBaseData {

    /**
     * <br>功能： 表示int数组的属性
     */
    public int codes[];

    /**
     * <br>功能： 表示显示内容
     */
    public String names[];

    /**
     * <br>功能：表格文本
     */
    public String texts[][];

    /**
     * <br>功能：  表格字体颜色
     */
    public int colors[][];

    /**
     * <br>功能： 表格行数
     */
    public int rowCount;

    /**
     * <br>功能： 表格列数
     */
    public int colCount;

    /**
     * <br>功能： 表示MarketTableBase 属性
     */
    final MarketTableBase owner;

    /**
     * <br>功能： int类型的数据
     */
    public int displayCount;

    /**
     * <br>功能： 数据偏移量
     */
    public int offset;

    /**
     * 标题：行情列表项数据
     * <br>功能：根据MarketTableBase构造数据
     * @param item 全景表单
     */
    public MarketTableBaseData(MarketTableBase item) {
        owner = item;
    }

    public String getText(int row, int field) {
        int c = -1;
        // Returns "--" when the grid is empty, the row is out of range or no column has the field
        // code; codes must be non-null whenever both counts are positive.
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount) {
            for (int k = 0; k < codes.length; k++) {
                if (codes[k] == field) {
                    // The first matching column wins, e.g. with codes {55, 10}, field 10 reads
                    // texts[row][1].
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
        // Missing data gives 0.
        int color = 0;
        int c = -1;
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount) {
            for (int k = 0; k < codes.length; k++) {
                if (codes[k] == field) {
                    c = k;
                    break;
                }
            }
            // OR-ing 0xff000000 forces full opacity, so a stored 0x00ff0000 is returned as
            // 0xffff0000.
            return c != -1 ? colors[row][c] | 0xff000000 : color;
        } else {
            return color;
        }
    }
}
