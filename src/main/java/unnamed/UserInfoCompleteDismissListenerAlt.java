/*
 * When the dialog closes, sets session value 2016 to 2. The other UserInfoComplete dismiss
 * listeners store 0 and 1 instead.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteDismissListenerAlt implements DialogInterface.OnDismissListener {

	final UserInfoComplete owner;

	public UserInfoCompleteDismissListenerAlt(UserInfoComplete comp) {
		owner = comp;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		ServiceFacade.getSession().setSessionValue(2016, 2);
	}

}
