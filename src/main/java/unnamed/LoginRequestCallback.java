package unnamed;

import com.evtanix.android.component.NewLogin;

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
		NewLogin.getActivity(login).goBack();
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
		if (requestBody != null) {
			ServiceFacade.sendPlainRequest(2054, 1001, handle, requestBody);
		}
	}
}
