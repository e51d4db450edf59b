/*
 * Dialog button listener that confirms the pending JsResult when clicked. NewLoginChromeClient
 * attaches it as the second button of its confirm dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmSecondaryListener implements android.content.DialogInterface.OnClickListener {
	final NewLoginChromeClient client;
	final JsResult result;

	JsConfirmSecondaryListener(NewLoginChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
