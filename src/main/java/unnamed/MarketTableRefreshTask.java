/*
 * Runnable that installs a MarketTableData in the table's adapter, redraws the list, and then
 * restores a row position saved in the application's tertiary config. When the table has no
 * adapter, nothing happens.
 */
package unnamed;

import com.evtanix.android.component.MarketTable;
import com.evtanix.plat.android.HexinApplication;

public class MarketTableRefreshTask implements Runnable {

    /**
     * <br>功能： 表示MarketTableData 属性
     */
    final MarketTableData data;

    /**
     * <br>功能： 表示MarketTable 属性
     */
    final MarketTable table;

    /**
     * <br>标题：MarketTableRefreshTask
     * @param v
     * @param data
     */
    public MarketTableRefreshTask(final MarketTable v, final MarketTableData data) {
        table = v;
        this.data = data;
    }

    @Override
    public void run() {
        if (MarketTable.getAdapter(table) != null) {
            MarketTable.getAdapter(table).setData(data);
            MarketTable.getAdapter(table).notifyDataSetChanged();
            ListSelectionState config = ((HexinApplication) table.getContext()
                    .getApplicationContext()).getTertiaryConfig();
            // A row of -1 means there is no position to restore; after moving to a saved row, the
            // config is set to null so a later refresh does not jump again.
            if (config != null && config.row != -1) {
                table.setSelection(config.row);
                ((HexinApplication) table.getContext().getApplicationContext())
                        .setTertiaryConfig(null);
            }
        }
    }
}
