/*
 * Table snapshot for the futures list: texts and colors are indexed [row][column], and keys maps
 * each column to a data-item id. Lookups scan keys for the requested id; an out-of-range row or
 * unknown id gives "--" from getText and 0 from getColor.
 */
package unnamed;

import com.evtanix.android.component.StockIndexFuturesTable;

public class StockIndexFuturesData
{

    public int colCount;
    public int colors[][];
    public int keys[];
    public String names[];
    public int offset;
    public int rowCount;
    public String texts[][];
    public int totalCount;
    final StockIndexFuturesTable table;

    public StockIndexFuturesData(StockIndexFuturesTable stockindexfuturestable)
    {
        table = stockindexfuturestable;
    }

    public int getColor(int i, int j)
    {
        int color = 0;
        if (rowCount > 0 && colCount > 0 && i >= 0 && i < rowCount)
        {
            // 按数据项 id 查找所在列
            int k = 0;
            while (k < keys.length && keys[k] != j)
            {
                k++;
            }
            if (k < keys.length)
            {
                // Forces full alpha: a stored 0x123456 returns 0xff123456.
                color = 0xff000000 | colors[i][k];
            }
        }
        return color;
    }

    public String getText(int i, int j)
    {
        if (rowCount > 0 && colCount > 0 && i >= 0 && i < rowCount)
        {
            // 按数据项 id 查找所在列
            int k = 0;
            while (k < keys.length && keys[k] != j)
            {
                k++;
            }
            if (k < keys.length)
            {
                return texts[i][k];
            }
        }
        return "--";
    }
}
