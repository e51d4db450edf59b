package unnamed;

import com.evtanix.android.component.Login;

/**
 * Sends the login request. When the login finishes, it records the user name and tells the
 * listener.
 */
public class LoginTask extends AbstractService {

	private String username;
	private String password;
	final Login login;

	public LoginTask(Login paramLogin1, String paramString1, String paramString2) {
		super();
		login = paramLogin1;
		username = paramString1;
		password = paramString2;
	}

	private void sendLogin(String paramString) {
		ServiceFacade.sendPlainRequest(2054, 1001, this.handle, paramString);
	}

	@Override
	public void onInit() {

		super.onInit();
		// remember the logged-in user name in the comma-separated history
		String str = ServiceFacade.getSessionInfo().getUserName();
		// A new name is added at the front of the list. indexOf is a substring test, so "ab" is
		// not added if "abc" is already stored.
		if ((Login.getUserNameRecord(this.login) == null) || ("".equals(Login.getUserNameRecord(login)))) {
			Login.setUserNameRecord(login, str);
		} else if (Login.getUserNameRecord(this.login).indexOf(str) == -1) {
			Login.setUserNameRecord(login, str + "," + Login.getUserNameRecord(login));
		}
		// Written even when the record is unchanged.
		SharedPrefs.saveString(login.getContext(), "_sp_username_record", "usernames",
				Login.getUserNameRecord(login));
		Login.getLoginListener(login).onLoginFinished();
	}

	@Override
	public void onStatus(int paramInt) {

		// Any status triggers a delayed request; the status code itself is not checked.
		ServiceFacade.sendDelayedRequest(2201, -1, -1, 1, "");
	}

	@Override
	public void onMessage(String paramString) {

		Login.getLoginListener(login).showMessage(paramString);
	}

	@Override
	public void request() {

		String packet = Login.buildLoginRequest(login, this.username, this.password);
		sendLogin(packet);
	}

}
