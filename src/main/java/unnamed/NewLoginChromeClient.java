/*
 * WebChromeClient for the login browser that replaces JavaScript alert and confirm with native
 * dialogs titled with the app name, and closes the loading progress once the page is far enough
 * along.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.NewLogin;

public class NewLoginChromeClient extends WebChromeClient {

	final NewLogin login;

	public NewLoginChromeClient(NewLogin login) {
		this.login = login;
	}

	public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
		new AlertDialog.Builder(NewLogin.getActivity(login)).setTitle(R.string.app_name).setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result)).setCancelable(false)
				.create().show();
		// Returning true tells WebView that the dialog is handled here. The page waits until a
		// listener settles the result, and setCancelable(false) keeps Back from closing the dialog
		// without settling it.
		return true;
	}

	public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
		String cancelButton = "取消";
		String okButton = "确定";
		if (message != null) {
			// message format: text^okLabel^cancelLabel
			String[] messageParams = StringUtils.split(message, "^");
			// Only an exact three-part split replaces the text and the labels. For example,
			// "Save?^Yes^No" gives the message "Save?" and the buttons "Yes" and "No", while a
			// two-part message keeps the whole string and the default labels.
			if (messageParams.length == 3) {
				message = messageParams[0];
				okButton = messageParams[1];
				cancelButton = messageParams[2];
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(NewLogin.getActivity(login)).setTitle(R.string.app_name)
				.setMessage(message).setCancelable(false).create();

		dialog.setButton(okButton, new JsConfirmCancelListener(this, result));

		dialog.setButton2(cancelButton, new JsConfirmSecondaryListener(this, result));
		dialog.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The progress is dismissed only while isShowProgress is false, which onPageStarted sets
		// after it shows the dialog. For example, progress 5 keeps the dialog and 11 dismisses it.
		if (!NewLogin.isShowProgress(login)) {
			if (newProgress > 10) {
				NewLogin.callDismissProgress(login);
			}
		}
	}
}
