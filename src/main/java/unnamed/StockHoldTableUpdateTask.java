/*
 * Runnable that rebuilds the table header from the table's current model, titles and ids,
 * reinstalls it as the list header, and asks the adapter to redraw when one exists. The model is
 * set before the values.
 */
package unnamed;

import com.evtanix.android.component.StockHoldTable;

public class StockHoldTableUpdateTask
    implements Runnable
{

    final StockHoldTable table;

    public StockHoldTableUpdateTask(StockHoldTable stockholdtable)
    {
        table = stockholdtable;
    }

    public void run()
    {
        table.header.setModel(StockHoldTable.getHeaderModel(table));
        table.header.setValues(StockHoldTable.getHeaderTitles(table), StockHoldTable.getHeaderIds(table));
        table.listview.setListHeader(table.header);
        if (table.simpleListAdapter != null)
        {
            table.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
