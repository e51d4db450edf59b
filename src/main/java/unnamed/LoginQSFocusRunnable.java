/*
 * Clears focus from the login page's account and password fields when it is run.
 */
package unnamed;

import com.evtanix.android.component.LoginQSNew;

public class LoginQSFocusRunnable implements Runnable {

	final LoginQSNew loginQs;

	public LoginQSFocusRunnable(LoginQSNew loginPage) {
		loginQs = loginPage;
	}

	@Override
	public void run() {
		LoginQSNew.getAccountEdit(loginQs).clearFocus();
		LoginQSNew.getPasswordEdit(loginQs).clearFocus();
	}
}
