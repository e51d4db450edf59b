/*
 * WebChromeClient for the stock pool page. It replaces JavaScript alert and confirm with
 * non-cancelable native dialogs whose buttons resolve the JsResult. It also closes the client's
 * progress dialog once loading passes 10 percent.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.StockPoolWebClinet;

public class StockPoolChromeClient extends WebChromeClient {

    final StockPoolWebClinet webClient;

    public StockPoolChromeClient(StockPoolWebClinet clinet) {
        webClient = clinet;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(StockPoolWebClinet.getContext(webClient))
                .setTitle(2131296645)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsAlertOkListener(this, result))
                .setCancelable(false).create().show();

        // Returning true tells WebView the dialog is handled here, so the button listener must
        // resolve the JsResult.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        String okButton;
        String cancelButton;
        String[] btns;

        // A message of the form text^ok^cancel sets custom button labels: "Delete?^Yes^No" shows
        // "Delete?" with Yes and No buttons. Any other part count keeps the whole message and the
        // default labels.
        if (message != null && (btns = StringUtils.split(message, "^")).length == 3) {
            message = btns[0];
            okButton = btns[1];
            cancelButton = btns[2];
        } else {
            okButton = "确定";
            cancelButton = "取消";
        }

        // setCancelable(false) keeps the back key from closing the dialog, so resolving the result
        // is left to the two buttons.
        Dialog dialog = new AlertDialog.Builder(StockPoolWebClinet.getContext(webClient))
                .setTitle(2131296645)
                .setMessage(message)
                .setCancelable(false).create();

        ((AlertDialog) dialog).setButton(okButton, new JsConfirmPositiveListener(this, result));
        ((AlertDialog) dialog)
                .setButton2(cancelButton, new JsConfirmNegativeListener(this, result));

        dialog.show();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Dismissal happens only while the client is not marked progress-idle; onPageStarted
        // clears that flag when it shows the dialog.
        if (!StockPoolWebClinet.isProgressIdle(webClient)) {
            if (newProgress > 10) {
                StockPoolWebClinet.dismissProgressOf(webClient);
            }
        }
    }
}
