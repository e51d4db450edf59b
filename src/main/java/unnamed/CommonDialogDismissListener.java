/*
 * Whenever the CommonDialogTask's dialog closes, by its button or any other dismissal, this sends
 * query 2611 through the app session, tagged with the instance id of the task's control.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

class CommonDialogDismissListener implements DialogInterface.OnDismissListener {

	final CommonDialogTask task;

	CommonDialogDismissListener(final CommonDialogTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		AppHelper.getSession().sendQuery(2611,
				WeituoHistoryQueryCommon.getInstanceId(task.common));
	}

}
