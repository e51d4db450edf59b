/*
 * Turns a UserInfoCompleteResult posted as message 0 into a dialog on the handler's thread. A
 * result that is ready with code "3" goes to the owner's own message dialog. Any other result gets
 * a plain alert that sets the session value on dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHandler extends Handler {
	final UserInfoComplete owner;

	private UserInfoCompleteHandler(UserInfoComplete page) {
		owner = page;
	}

	public UserInfoCompleteHandler(UserInfoComplete comp,
			UserInfoCompleteCheckListener usc) {
		this(comp);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfoCompleteResult result = (UserInfoCompleteResult) msg.obj;

			// For example, ready with code "0" (whose text the receiver replaced with the default
			// message) takes this alert path, as does any result with ready still false.
			if (!result.ready || !result.code.equals("3")) {
				AlertDialog dialog = new AlertDialog.Builder(owner
						.getContext()).setTitle(result.title)

						.setMessage(result.message)
						.setPositiveButton(UserInfoComplete.getPositiveText(owner),
								null).create();

				dialog.setOnDismissListener(new UserInfoCompleteDialogDismissListener(
						this));

				dialog.show();

			} else {
				UserInfoComplete.showMessageDialog(owner,
						UserInfoComplete.getTitleText(owner), result.message);
			}

			break;

		}

	}

}
