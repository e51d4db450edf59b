/*
 * Clears focus from the login page's user name and password fields when run.
 */
package unnamed;

import com.evtanix.android.component.Login;

public class LoginFocusRunnable implements Runnable {

	final Login login;

	public LoginFocusRunnable(Login login) {
		super();
		this.login = login;
	}

	@Override
	public void run() {
		Login.getUserNameEdit(login).clearFocus();
		Login.getPasswordEdit(login).clearFocus();
	}

}
