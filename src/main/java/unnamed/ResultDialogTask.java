/*
 * Runnable that shows an alert with the given title, message and an OK button; it must run on the
 * UI thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ZijinDetailQuery;

public class ResultDialogTask implements Runnable { 

	final ZijinDetailQuery query;
	final String title;
	final String message;
	
	public ResultDialogTask(ZijinDetailQuery o, String t, String m) {
		query = o;
		title = t;
		message = m;
	}	
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(query.getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.alertdialog_ok, null);
		
		Dialog dialog = builder.create();
		// Any dismissal, whether by OK or by back, triggers the page jump in
		// ResultDialogDismissListener.
		dialog.setOnDismissListener(new ResultDialogDismissListener(this));
		dialog.show();			
	}
	
}
