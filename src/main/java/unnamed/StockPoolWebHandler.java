/*
 * Handler, bound to the looper of the thread that constructs it, that acts on four message codes.
 * Code 1 loads the page URL built from the session account and device model, 13 shows a progress
 * dialog, 14 dismisses it and 15 cancels it. The single progressDialog field is shared across
 * these messages, so 13 reuses a dialog that is still showing instead of opening another.
 * StockPoolWebViewClient.showProgressDialog sends code 13.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockPoolWebClinet;

public class StockPoolWebHandler extends Handler {

    private ProgressDialog progressDialog = null;

    final StockPoolWebClinet webClient;

    public StockPoolWebHandler(StockPoolWebClinet client) {
        webClient = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SessionUser info = ServiceFacade.getSessionInfo();

                // userName stays empty when there is no session, giving a URL like
                // base?account=&mobile=MODEL.
                String userName = "";
                String mobile = Build.MODEL;

                if (info != null) {
                    // For a non-temporary session with a non-empty account, loading goes on only
                    // if the account equals the value stored by setCurrentUrl. The userlogin
                    // action sets that value; otherwise the message is ignored.
                    if (!info.isTemporary()) {
                        userName = info.getAccount();
                        if (userName != null && !"".equals(userName)) {
                            if (!userName.equals(StockPoolWebClinet.getCurrentUrl(webClient))) {
                                return;
                            }
                        }
                    } else {
                        userName = info.getAccount();
                    }
                }

                String url = webClient.getResources().getString(2131297042);

                // For example, account 123 on model X gives url?account=123&mobile=X. Both values
                // are appended without encoding.
                String cacheUrl = url + "?account=" + userName + "&mobile=" + mobile;

                // History is cleared on both sides of the load, and the loaded flag makes
                // onPageFinished clear it once more when the page completes.
                StockPoolWebClinet.setPageLoaded(webClient, true);
                StockPoolWebClinet.getBrowser(webClient).clearHistory();
                StockPoolWebClinet.getBrowser(webClient).loadCustomerUrl(cacheUrl);
                StockPoolWebClinet.getBrowser(webClient).clearHistory();

                break;
            case 13:
                DialogInterface.OnCancelListener listener = null;
                // A new dialog is created only when none is showing. While one is showing,
                // listener stays null and the message's cancel listener is not applied.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    listener = (DialogInterface.OnCancelListener) msg.obj;
                    Bundle b = msg.getData();
                    msg.getData();
                    String dialigBody = b.getString("progressDialigBody");
                    String dialigTitle = b.getString("progressDialigTitle");
                    Context context = StockPoolWebClinet.getContext(webClient);

                    if (context != null) {
                        // The dialog is indeterminate and cancelable, so the back key runs its
                        // cancel listener.
                        progressDialog = ProgressDialog.show(context, dialigTitle, dialigBody,
                                true, true);
                    }
                }

                if (listener != null && progressDialog != null) {
                    progressDialog.setOnCancelListener(listener);
                }
                break;
            case 14:
                Context context = StockPoolWebClinet.getContext(webClient);
                // Code 14 dismisses without running the cancel listener. Code 15 cancels only a
                // showing dialog, which does run it.
                if (context != null && progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case 15:
                context = StockPoolWebClinet.getContext(webClient);
                if (context != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                break;
        }
    }

}
