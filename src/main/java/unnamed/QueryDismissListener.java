/*
 * When the history query's result dialog is dismissed, writes that query's state into the session
 * under key 2611, reaching the query through the runnable.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryQuery;

class QueryDismissListener implements DialogInterface.OnDismissListener {
	final QueryResultDialogRunnable task;

	QueryDismissListener(QueryResultDialogRunnable task) {
		this.task = task;
	}

	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().updateState(2611, WeituoHistoryQuery.getState(this.task.query));
	}
}
