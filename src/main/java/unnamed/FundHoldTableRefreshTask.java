package unnamed;

import com.evtanix.android.component.FundHoldTable;

public class FundHoldTableRefreshTask implements Runnable {

    final FundHoldTable table;

    public FundHoldTableRefreshTask(final FundHoldTable table) {
        super();
        this.table = table;
    }

    /**
     * Does nothing until the table's adapter exists.
     */
    public void run() {
        if(this.table.simpleListAdapter != null) {
            this.table.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
