/*
 * Empties the result list by replacing both tables with zero-length arrays and notifying the
 * adapter, so getCount returns 0; colors are cleared together with the data because getView
 * indexes both.
 */
package unnamed;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

public class CommonResetTask implements Runnable {
	
	final WeituoHistoryQueryCommon common;

	public CommonResetTask(final WeituoHistoryQueryCommon common) {
		super();
		this.common = common;
	}

	@Override
	public void run() {
		WeituoHistoryQueryCommon.setTableData(common, new String[0][0]);
		WeituoHistoryQueryCommon.setTableColors(common, new int[0][0]);
		WeituoHistoryQueryCommon.getAdapter(common).notifyDataSetChanged();
	}

}
