/*
 * Dialog button listener that confirms the pending JsResult, which releases the page script
 * waiting on the dialog. NewLoginChromeClient uses it for the alert button.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {
	final NewLoginChromeClient client;
	final JsResult result;

	JsConfirmOkListener(NewLoginChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
