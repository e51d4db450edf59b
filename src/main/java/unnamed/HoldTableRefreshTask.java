/*
 * Runnable that asks the hold table's list adapter to redraw, and does nothing while that adapter
 * is still null.
 */
package unnamed;

import com.evtanix.android.component.LiCaiProductHoldTable;

public class HoldTableRefreshTask implements Runnable {

	final LiCaiProductHoldTable table;

	public HoldTableRefreshTask(LiCaiProductHoldTable table1) {
		super();
		this.table = table1;
	}

	@Override
	public void run() {
		if (null != table.simpleListAdapter) {
			table.simpleListAdapter
					.notifyDataSetChanged();
		}
	}

}
