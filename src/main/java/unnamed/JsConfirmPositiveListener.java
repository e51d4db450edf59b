/*
 * Attached as the first button of StockPoolChromeClient's confirm dialog. Clicking it cancels the
 * pending JsResult, so the page's confirm() returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmPositiveListener implements DialogInterface.OnClickListener {

    final StockPoolChromeClient chromeClient;
    final JsResult result;

    JsConfirmPositiveListener(StockPoolChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
