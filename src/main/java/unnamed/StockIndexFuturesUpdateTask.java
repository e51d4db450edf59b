/*
 * Runnable that hands a prepared StockIndexFuturesData to the table's adapter and then asks it to
 * redraw. setData must come first because the adapter's setData does not notify. With no adapter
 * it does nothing.
 */
package unnamed;

import com.evtanix.android.component.StockIndexFuturesTable;

public class StockIndexFuturesUpdateTask
    implements Runnable
{

    final StockIndexFuturesData data;
    final StockIndexFuturesTable table;

    public StockIndexFuturesUpdateTask(StockIndexFuturesTable stockindexfuturestable, StockIndexFuturesData stockindexfuturesdata)
    {
        table = stockindexfuturestable;
        data = stockindexfuturesdata;
    }

    public void run()
    {
        if (StockIndexFuturesTable.getAdapter(table) != null)
        {
            StockIndexFuturesTable.getAdapter(table).setData(data);
            StockIndexFuturesTable.getAdapter(table).notifyDataSetChanged();
        }
    }
}
