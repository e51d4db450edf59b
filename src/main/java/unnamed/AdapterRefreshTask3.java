package unnamed;

import com.evtanix.android.component.JiShiDDETableLandscape;

public class AdapterRefreshTask3 implements Runnable {
    final JiShiDDETableLandscape table;

    public AdapterRefreshTask3(JiShiDDETableLandscape table) {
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
