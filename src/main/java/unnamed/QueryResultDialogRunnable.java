/*
 * Builds and shows a titled message dialog in the history query's context when run.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.WeituoHistoryQuery;

public class QueryResultDialogRunnable implements Runnable {
	final WeituoHistoryQuery query;

	final String title;

	final String message;

	public QueryResultDialogRunnable(WeituoHistoryQuery query, String title, String message) {
		this.query = query;
		this.title = title;
		this.message = message;
	}

	public void run() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(query.getContext());
		alertDialog.setTitle(this.title);
		alertDialog.setMessage(this.message);
		// The positive button has no click handler of its own.
		alertDialog.setPositiveButton(2131296623, null);
		Dialog dialog = alertDialog.create();
		// The dismiss listener, not the button, reports the query state back, so closing the
		// dialog by any means triggers the report.
		dialog.setOnDismissListener(new QueryDismissListener(this));
		dialog.show();
	}
}
