/*
 * Login service call. request builds the login packet from the stored user name and password and
 * sends it. onInit records the session user name in a comma-separated history, saves that history
 * to shared preferences and then tells the login listener it finished. Messages are passed on to
 * the listener for display.
 */
package unnamed;

import com.evtanix.android.component.Login;

public class LoginTask extends AbstractService {

	private String username;
	private String password;
	final Login login;

	public LoginTask(Login login, String username, String password) {
		super();
		this.login = login;
		this.username = username;
		this.password = password;
	}

	private void sendLogin(String request) {
		ServiceFacade.sendPlainRequest(2054, 1001, this.handle, request);
	}

	@Override
	public void onInit() {

		super.onInit();
		// remember the logged-in user name in the comma-separated history
		String userName = ServiceFacade.getSessionInfo().getUserName();
		// A null or empty history becomes just the name. Otherwise the name is put in front unless
		// it already occurs anywhere in the text, so "b" onto "a,c" gives "b,a,c".
		if ((Login.getUserNameRecord(this.login) == null) || ("".equals(Login.getUserNameRecord(login)))) {
			Login.setUserNameRecord(login, userName);
		} else if (Login.getUserNameRecord(this.login).indexOf(userName) == -1) {
			Login.setUserNameRecord(login, userName + "," + Login.getUserNameRecord(login));
		}
		SharedPrefs.saveString(login.getContext(), "_sp_username_record", "usernames",
				Login.getUserNameRecord(login));
		Login.getLoginListener(login).onLoginFinished();
	}

	@Override
	public void onStatus(int status) {

		// Any status sends the same delayed request, code 2201, without using the status value.
		ServiceFacade.sendDelayedRequest(2201, -1, -1, 1, "");
	}

	@Override
	public void onMessage(String message) {

		Login.getLoginListener(login).showMessage(message);
	}

	@Override
	public void request() {

		String packet = Login.buildLoginRequest(login, this.username, this.password);
		sendLogin(packet);
	}

}
