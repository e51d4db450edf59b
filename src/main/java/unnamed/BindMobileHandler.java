/*
 * Handles a message with what 0 by reading the BindMobileMessage in msg.obj. Code "3" sends the
 * text to the view's inline message area; any other code opens a one-button alert with the
 * message's title and text.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.BindMobile;

public class BindMobileHandler extends Handler {
	
	final BindMobile view;

	private BindMobileHandler(BindMobile view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Dialog dialog = null;
		switch (msg.what) {
		case 0:
			BindMobileMessage mobileMessage = (BindMobileMessage) msg.obj;
			// code must be non-null here, since equals is called on it.
			if (mobileMessage.code.equals("3")) {
				BindMobile.showMessage(view, BindMobile.getMessageView(view),
						mobileMessage.message);
				break;
			}
			dialog = new AlertDialog.Builder(view.getContext())
					.setTitle(mobileMessage.title)
					.setMessage(
							mobileMessage.message)
					.setPositiveButton(BindMobile.getPositiveButtonText(view),
							null).create();
			break;
		}
		if (dialog != null) {
			dialog.show();
		}
	}
}
