/*
 * When a session user exists, calls the page's setClientUserInfoData with the trimmed user name
 * and id. Any exception, such as a null name, is logged and the call is skipped.
 */
package unnamed;

import com.evtanix.android.component.NewLogin;

class SendUserInfoRunnable implements Runnable {
	final NewLoginWebViewClient webClient;

	SendUserInfoRunnable(NewLoginWebViewClient webClient) {
		this.webClient = webClient;
	}

	@Override
	public void run() {
		SessionUser usrInfo = ServiceFacade.getSessionInfo();
		if (usrInfo != null) {
			try {
				NewLogin.getBrowser(webClient.login).loadUrl("javascript:setClientUserInfoData('"
								+ usrInfo.getUserName().trim() + "','" + usrInfo.getUserId().trim() + "')");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
