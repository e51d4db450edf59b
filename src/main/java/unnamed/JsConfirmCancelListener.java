/*
 * Dialog button listener that settles a pending JavaScript dialog by cancelling its JsResult, so
 * the page's confirm() call returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
	final NewLoginChromeClient client;
	final JsResult result;

	JsConfirmCancelListener(NewLoginChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
