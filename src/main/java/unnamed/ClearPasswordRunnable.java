/*
 * Runs the page's clearpass() script in the login browser. LoginRequestCallback.onMessage posts it
 * through the login handler.
 */
package unnamed;

import com.evtanix.android.component.NewLogin;

class ClearPasswordRunnable implements Runnable {
	final LoginRequestCallback loginCallback;

	ClearPasswordRunnable(LoginRequestCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void run() {
		NewLogin.getBrowser(loginCallback.login).loadUrl("javascript:clearpass()");
	}
}
