/*
 * Runnable that redraws the landscape list from its adapter's current data and then restores a
 * list row saved in the application's tertiary config. If the config holds a row other than -1,
 * the list moves to that row and the config is cleared, so the restore happens only once.
 */
package unnamed;

import com.evtanix.android.component.MarketTableLandscape;
import com.evtanix.plat.android.HexinApplication;

public class MarketTableLandscapeRefreshTask implements Runnable {
    /**
     * <br>功能： 表示MarketTableLandscape 属性
     */
    final MarketTableLandscape landscape;

    /**
     * @param v
     */
    public MarketTableLandscapeRefreshTask(final MarketTableLandscape v) {
        landscape = v;
    }

    public void run() {
        if (landscape.simpleListAdapter != null) {
            // The redraw runs before the selection, so the row is chosen against the refreshed
            // data.
            landscape.simpleListAdapter.notifyDataSetChanged();
            ListSelectionState config = ((HexinApplication)landscape.getContext().getApplicationContext())
                    .getTertiaryConfig();
            if (config != null && config.row != -1) {
                landscape.listview.setSelection(config.row);
                ((HexinApplication)landscape.getContext().getApplicationContext()).setTertiaryConfig(null);
            }
        }
    }
}
