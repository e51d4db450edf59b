/*
 * Whenever the WeituoDialogTask's dialog closes, however it is dismissed, this sends query 2611
 * through the app session, tagged with the instance id of the task's query control.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryWeituoQuery;

class WeituoDialogDismissListener implements DialogInterface.OnDismissListener {

	final WeituoDialogTask task;

	WeituoDialogDismissListener(final WeituoDialogTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		AppHelper.getSession().sendQuery(2611,
				WeituoHistoryWeituoQuery.getInstanceId(task.query));
	}

}
