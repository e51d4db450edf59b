/*
 * Empties the result list by replacing both tables with zero-length arrays and then notifying the
 * adapter, so getCount returns 0; colors are cleared with the data because getView indexes both at
 * the same row.
 */
package unnamed;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class WeituoCommonResetTask implements Runnable {

	final WeituoHistoryWeituoQueryCommon common;

	public WeituoCommonResetTask(final WeituoHistoryWeituoQueryCommon common) {
		super();
		this.common = common;
	}

	@Override
	public void run() {
		WeituoHistoryWeituoQueryCommon.setTableData(common, new String[0][0]);
		WeituoHistoryWeituoQueryCommon.setTableColors(common, new int[0][0]);
		WeituoHistoryWeituoQueryCommon.getAdapter(common).notifyDataSetChanged();
	}

}
