/*
 * Shows a one-button alert for a message with what 0, using the title and text of the
 * BindMobileConfirmMessage in msg.obj. It attaches a ConfirmDismissListener, so closing the dialog
 * resets a session value.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.BindMobileConfirm;

public class BindMobileConfirmHandler extends Handler {
	
	final BindMobileConfirm view;
	
	private BindMobileConfirmHandler(BindMobileConfirm view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Dialog dialog = null;
		switch (msg.what) {
		case 0:
			BindMobileConfirmMessage mobileConfirmMessage = (BindMobileConfirmMessage)msg.obj;
			// The button text is a string resource looked up by id. With a null listener, pressing
			// the button only closes the dialog.
			dialog = new AlertDialog.Builder(
					view.getContext())
					.setTitle(mobileConfirmMessage.title)
					.setMessage(
							mobileConfirmMessage.message)
					.setPositiveButton(
							view.getContext().getResources()
							.getString(2131296587),
							null).create();
			break;
		}
		// Any other what value leaves dialog null, so nothing is shown.
		if (dialog != null) {
			dialog.setOnDismissListener(new ConfirmDismissListener(this));
			dialog.show();
		}
	}
}
