/*
 * WebViewClient for a KFSJJkhWeb owner that manages a progress dialog around page loads. When a
 * page starts, it shows the dialog through the current frame's PageHost, with itself as the cancel
 * listener. When the page finishes, it asks the owner to dismiss its progress bar. Cancelling the
 * dialog has no effect.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.KFSJJkhWeb;

public class WebPageClient extends WebViewClient implements DialogInterface.OnCancelListener {
    final KFSJJkhWeb owner;

    private WebPageClient(KFSJJkhWeb ov) {
        super();
        this.owner = ov;
    }

    public WebPageClient(KFSJJkhWeb ov, NoOpClickListener nop) {
        this(ov);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL has been handled, so the WebView does not load
        // link targets itself.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    // 跳转页面完成
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.owner.dismissProgressBar();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is only shown while the view is on screen. A NullPointerException from the
        // frame lookup is printed and skipped, and either way the owner's loading flag is then
        // cleared.
        if (view.isShown()) {
            try {
                PageHost pageHost = ModuleManager.getFrame().getPageHost();
                String strTradeDialogTitle = this.owner.getContext().getResources().getString(2131296643);
                String strTradeDialogText = this.owner.getContext().getResources().getString(2131296644);
                if (pageHost != null) {
                    pageHost.showProgressDialog(this, strTradeDialogTitle, strTradeDialogText);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            KFSJJkhWeb.setLoading(this.owner, false);
        }
    }
}
