/*
 * AbstractService task that submits a login for the given account and password. onInit shows the
 * panel's progress dialog, and request sends the text from LoginSP.buildLoginRequest through
 * sendLoginRequest. onMessage shows server text in the panel's dialog helper, and onStatus queues
 * a delayed request with fixed arguments.
 */
package unnamed;

import com.evtanix.android.component.LoginSP;

public class LoginSpSubmitTask extends AbstractService {
	final LoginSP panel;
	private String userName;
	private String password;

	public LoginSpSubmitTask(LoginSP panel, String userName, String passwd) {
		super();
		this.panel = panel;
		this.userName = userName;
		this.password = passwd;
	}

	private void sendLoginRequest(String text) {
		AppHelper.sendPlainRequest(2054, 1001, handle, text);
	}

	@Override
	public void onInit() {
		super.onInit();
		LoginSP.getDialogHelper(panel).showProgress();
	}

	@Override
	public void onStatus(int status) {
		AppHelper.sendDelayedRequest(2201, -1, -1, 1, "");
	}

	@Override
	public void onMessage(String msg) {
		LoginSP.getDialogHelper(panel).showMessage(msg);
	}

	@Override
	public void request() {
		sendLoginRequest(LoginSP.buildLoginRequest(panel, userName, password));
	}

}
