/*
 * Handles alert calls and load progress for the owning Browser. A script alert opens a native
 * dialog that cannot be cancelled, and progress past 10 dismisses the owner's progress bar while
 * the owner is not loading.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;

public class BrowserChromeClient extends WebChromeClient {
	final Browser owner;

	public BrowserChromeClient(Browser browser) {
		owner = browser;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(Browser.contextOf(owner)).setTitle(
				R.string.alert_dialog).setMessage(message).setPositiveButton(
				android.R.string.ok, new JsAlertOkListener(this, result)).setCancelable(
				false).create().show();

		// Returning true tells WebView the alert is handled here, so the page waits on result
		// until the OK button resolves it.
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		// For example, progress 10 keeps the bar and 11 hides it, but only once loadingOf reports
		// false.
		if (!Browser.loadingOf(owner) && newProgress > 10) {
			owner.dismissProgressBar();
		}

	}
}
