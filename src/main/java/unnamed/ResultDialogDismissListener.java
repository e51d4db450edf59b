/*
 * Dismiss listener that sends the session to page 2611 with the query's page parameter, however
 * the result dialog was closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ZijinDetailQuery;

class ResultDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final ResultDialogTask task;
	ResultDialogDismissListener(ResultDialogTask o) {
		task = o;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().gotoPage(2611,
				ZijinDetailQuery.getPageParam(task.query));
	}
}
