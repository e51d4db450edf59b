/*
 * WebView client for the JhlcContractSign component that blocks link navigation and drives the
 * loading indicators. When a page starts in a visible view, it asks the current page host for a
 * progress dialog, with this object as the cancel listener, and marks the page as not loaded. When
 * the page finishes, it dismisses the component's progress bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignWebViewClient
        extends WebViewClient
        implements DialogInterface.OnCancelListener {

    final JhlcContractSign sign;

    private ContractSignWebViewClient(JhlcContractSign sign) {
        super();
        this.sign = sign;
    }

    /**
     * The task argument is not stored; this constructor only delegates to the private one.
     */
    public ContractSignWebViewClient(JhlcContractSign sign, ContractSignLoadTask task) {
        this(sign);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself, and nothing here loads it
        // instead.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        sign.dismissProgressBar();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A hidden view neither raises the dialog nor clears the loaded flag.
        if (view.isShown()) {
            try {
                PageHost lf = ModuleManager.getFrame().getPageHost();
                String title = sign.getContext().getResources()
                        .getString(R.string.loading_page);
                String message = sign.getContext().getResources()
                        .getString(R.string.loading_message);
                if (lf != null) {
                    lf.showProgressDialog(this, title, message);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            JhlcContractSign.setPageLoaded(sign, false);
        }
    }
}
