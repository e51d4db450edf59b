/*
 * Owns the login page's progress dialog and drives it by message code: 13 shows it, 14 dismisses
 * it and 15 cancels it. NewLoginWebViewClient.showProgressDialog builds the code 13 message, which
 * carries the title and body in its Bundle and an optional cancel listener in msg.obj. Showing,
 * dismissing and cancelling each require the login activity to exist and not be finishing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewLogin;

public class LoginProgressHandler extends Handler {
	final NewLogin login;
	/**
	 * Holds the dialog most recently shown and is not cleared on dismissal, so isShowing() decides
	 * whether a new dialog is needed.
	 */
	private ProgressDialog progressDialog = null;

	public LoginProgressHandler(NewLogin page) {
		this.login = page;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 13: {
			DialogInterface.OnCancelListener callback = null;
			// A new dialog is created only when none is on screen; a show message that arrives
			// while one is visible is ignored, including its listener.
			if (!(null != progressDialog && progressDialog.isShowing())) {
				callback = (DialogInterface.OnCancelListener) msg.obj;
				Bundle b = msg.getData();
				b = msg.getData();
				String dialigBody = b.getString("progressDialigBody");
				String dialigTitle = b.getString("progressDialigTitle");
				if (!(NewLogin.getActivity(login) == null || NewLogin.getActivity(login)
						.isFinishing())) {
					// The dialog is indeterminate and cancelable, so Back cancels it and fires the
					// listener attached below.
					progressDialog = ProgressDialog
							.show(NewLogin.getActivity(login), dialigTitle,
									dialigBody, true, true);
				}
			}
			if (callback != null && null != progressDialog) {
				progressDialog.setOnCancelListener(callback);
			}

			break;
		}
		case 14: {
			if (!(NewLogin.getActivity(login) == null || NewLogin.getActivity(login).isFinishing())
					&& null != progressDialog) {
				progressDialog.dismiss();
			}
			break;
		}
		case 15: {
			if (!(NewLogin.getActivity(login) == null || NewLogin.getActivity(login).isFinishing())
					&& null != progressDialog && progressDialog.isShowing()) {
				// cancel(), unlike the dismiss() of code 14, fires the OnCancelListener.
				progressDialog.cancel();
			}
			break;
		}
		}
	}
}
