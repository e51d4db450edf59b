/*
 * Service task that carries one login request text. request() sends the text with sendPlainRequest
 * under the task's handle. onMessage runs the page's clearpass() script and passes the text to the
 * activity. onInit first calls NewLogin.callSendProgressMessage, then goes back when the
 * activity's view stack holds more than one page, otherwise starts Hexin and finishes the login
 * activity.
 */
package unnamed;

import android.content.Intent;

import com.evtanix.android.component.NewLogin;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;

public class LoginRequestCallback extends AbstractService {
	final NewLogin login;
	private String requestBody;

	public LoginRequestCallback(NewLogin login, String body) {
		this.login = login;
		this.requestBody = body;
	}

	public void onInit() {
		super.onInit();
		NewLogin.callSendProgressMessage(login);
		final LoginAndRegisterActivity activity = NewLogin.getActivity(login);
		// As the only page of the login activity, the login opens Hexin, as Login's does.
		if (LoginAndRegisterActivity.getViewStack(activity).size() > 1) {
			activity.goBack();
			return;
		}
		// Starting the next activity and clearing this one are posted to the login handler instead
		// of running inline.
		login.handler.post(new Runnable() {
			public void run() {
				activity.startActivity(new Intent(activity, Hexin.class));
				activity.clearAndFinish();
			}
		});
	}

	@Override
	public void onStatus(int status) {
		ServiceFacade.sendDelayedRequest(2201, -1, -1, 1, "");
	}

	public void onMessage(String content) {
		login.handler.post(new ClearPasswordRunnable(this));
		NewLogin.getActivity(login).postStringMessage(content);
	}

	@Override
	public void request() {
		// A null body sends nothing.
		if (requestBody != null) {
			ServiceFacade.sendPlainRequest(2054, 1001, handle, requestBody);
		}
	}
}
