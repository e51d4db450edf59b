/*
 * Whenever the WeituoCommonDialogTask's dialog closes, however it is dismissed, this sends query
 * 2611 through the app session, tagged with the instance id of the task's control.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

class WeituoCommonDismissListener implements DialogInterface.OnDismissListener {

	final WeituoCommonDialogTask task;

	WeituoCommonDismissListener(final WeituoCommonDialogTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		AppHelper.getSession().sendQuery(2611,
                WeituoHistoryWeituoQueryCommon.getInstanceId(task.common));
	}

}
