/*
 * When the attached dialog closes, sets session value 2016 to 1. UserInfoCompleteHandler attaches
 * this listener to the alert it shows for unready or non-"3" results.
 */
package unnamed;

import android.content.DialogInterface;

class UserInfoCompleteDialogDismissListener implements DialogInterface.OnDismissListener {
	final UserInfoCompleteHandler handler;

	UserInfoCompleteDialogDismissListener(UserInfoCompleteHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().setSessionValue(2016, 1);
	}

}
