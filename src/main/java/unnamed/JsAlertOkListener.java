/*
 * Button listener for a JavaScript alert dialog: clicking it confirms the pending JsResult, which
 * lets the page's alert() call return.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

class JsAlertOkListener implements DialogInterface.OnClickListener {

    final WebChromeClient chromeClient;
    final JsResult result;

    JsAlertOkListener(WebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

}
