/*
 * Tells the WeituoHistoryWeituoQueryCommon's adapter that the table changed, so the list redraws
 * rows from the current tableData and tableColors.
 */
package unnamed;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class WeituoCommonNotifyTask implements Runnable {

	final WeituoHistoryWeituoQueryCommon common;

	public WeituoCommonNotifyTask(final WeituoHistoryWeituoQueryCommon common) {
		super();
		this.common = common;
	}

	@Override
	public void run() {
		WeituoHistoryWeituoQueryCommon.getAdapter(common).notifyDataSetChanged();
	}

}
