/*
 * Timer task that has AppHelper release resources and then asks the DBXGTable to refresh. It runs
 * on the Timer's thread, not the UI thread.
 */
package unnamed;

import com.evtanix.android.component.DBXGTable;

import java.util.TimerTask;

public class TableRefreshTask extends TimerTask {
    final DBXGTable table;

    public TableRefreshTask(DBXGTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        AppHelper.releaseResources();
        DBXGTable.requestRefresh(this.table);
    }
}
