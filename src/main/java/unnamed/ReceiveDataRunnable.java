/*
 * Releases the client's session id and decodes the reply bytes with the platform charset, or as
 * GBK when that text contains "GB". The result is URL-encoded and passed to the page's receive()
 * script function.
 */
package unnamed;

import com.evtanix.android.component.NewLogin;

import java.net.URLEncoder;

class ReceiveDataRunnable implements Runnable {
	final NewLoginWebViewClient webViewClient;
	final byte[] data;

	ReceiveDataRunnable(NewLoginWebViewClient webViewClient, byte[] data) {
		this.webViewClient = webViewClient;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			InstanceIdPool.removeClient(webViewClient.sessionId);
			String response = new String(this.data);
			if (response.contains("GB")) {
				response = new String(this.data, "GBK");
			}
			response = URLEncoder.encode(response);
			if (response != null) {
				NewLogin.getBrowser(webViewClient.login).loadUrl("javascript:receive('" + response + "')");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
