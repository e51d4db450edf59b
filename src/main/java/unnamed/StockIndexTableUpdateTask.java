/*
 * Runnable that installs new data in the table's adapter, redraws, and then applies a pending list
 * selection kept on the application object. A row other than -1 is selected once, and the stored
 * state is cleared right after so later updates don't jump back to it.
 */
package unnamed;

import com.evtanix.android.component.StockIndexTable;
import com.evtanix.plat.android.HexinApplication;

public class StockIndexTableUpdateTask
    implements Runnable
{

    final StockIndexTableData data;
    final StockIndexTable table;

    public StockIndexTableUpdateTask(StockIndexTable stockindextable, StockIndexTableData stockindextabledata)
    {
        table = stockindextable;
        data = stockindextabledata;
    }

    public void run()
    {
        if (StockIndexTable.getAdapter(table) != null)
        {
            StockIndexTable.getAdapter(table).setData(data);
            StockIndexTable.getAdapter(table).notifyDataSetChanged();
            ListSelectionState listselectionstate = ((HexinApplication)table.getContext().getApplicationContext()).getSecondaryConfig();
            if (listselectionstate != null && listselectionstate.row != -1)
            {
                table.setSelection(listselectionstate.row);
                ((HexinApplication)table.getContext().getApplicationContext()).setSecondaryConfig(null);
            }
        }
    }
}
