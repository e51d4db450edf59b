/*
 * Shows an alert with the given title and message on the WeituoHistoryQueryCommon's context, with
 * a single confirm button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

public class CommonDialogTask implements Runnable {
	
	final WeituoHistoryQueryCommon common;
	
	final String title;
	
	final String message;

	public CommonDialogTask(final WeituoHistoryQueryCommon common,
			final String title, final String message) {
		super();
		this.common = common;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(common
				.getContext());
		dialog.setTitle(title);
		dialog.setMessage(message);
		// The null listener means the button only closes the dialog; the follow-up query comes
		// from the dismiss listener, so it is sent on a back press too.
		dialog.setPositiveButton(
				R.string.button_dialog_confirm,
				(DialogInterface.OnClickListener) null);
		AlertDialog ad = dialog.create();
		ad.setOnDismissListener(new CommonDialogDismissListener(this));
		ad.show();
	}

}
