/*
 * Tells the WeituoHistoryQueryCommon's adapter that the table changed, so the list redraws from
 * the current tableData and tableColors.
 */
package unnamed;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

public class CommonNotifyTask implements Runnable {

	final WeituoHistoryQueryCommon common;

	public CommonNotifyTask(final WeituoHistoryQueryCommon common) {
		super();
		this.common = common;
	}

	@Override
	public void run() {
		WeituoHistoryQueryCommon.getAdapter(common).notifyDataSetChanged();
	}

}
