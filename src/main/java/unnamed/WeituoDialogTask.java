/*
 * Shows an alert with the given title and message on the WeituoHistoryWeituoQuery's context, with
 * a single confirm button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryWeituoQuery;

public class WeituoDialogTask implements Runnable {

	final WeituoHistoryWeituoQuery query;

	final String title;

	final String message;

	public WeituoDialogTask(final WeituoHistoryWeituoQuery query,
			final String title, final String message) {
		super();
		this.query = query;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(query
				.getContext());
		dialog.setTitle(title);
		dialog.setMessage(message);
		// The null listener means the button only closes the dialog; the follow-up query comes
		// from WeituoDialogDismissListener, so it is sent on any dismissal.
		dialog.setPositiveButton(
				R.string.button_dialog_confirm,
				(DialogInterface.OnClickListener) null);
		AlertDialog ad = dialog.create();
		ad.setOnDismissListener(new WeituoDialogDismissListener(this));
		ad.show();
	}

}
