/*
 * Tells the KFSJJccjj table's list adapter that its data changed, so the list redraws on whatever
 * thread runs this task; it does nothing while the adapter is unset.
 */
package unnamed;

import com.evtanix.android.component.KFSJJccjj;

public class FundHoldTableRefreshTask implements Runnable {

    final KFSJJccjj table;

    public FundHoldTableRefreshTask(final KFSJJccjj table) {
        super();
        this.table = table;
    }

    public void run() {
        if(this.table.simpleListAdapter != null) {
            this.table.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
