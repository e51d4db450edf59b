/*
 * Runnable that tells the landscape DDE table's list adapter that its rows changed; the adapter is
 * read when the task runs, not when it is made.
 */
package unnamed;

import com.evtanix.android.component.JiShiDDETableLandscape;

public class DdeLandscapeAdapterRefreshTask implements Runnable {
    final JiShiDDETableLandscape table;

    public DdeLandscapeAdapterRefreshTask(JiShiDDETableLandscape table) {
        this.table = table;
    }

    /**
     * Does nothing if the adapter is not set yet.
     */
    public void run() {
        if (this.table.simpleListAdapter != null)
            this.table.simpleListAdapter.notifyDataSetChanged();
    }
}
