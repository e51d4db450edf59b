/*
 * WebViewClient that shows a progress dialog on the current PageHost when a page starts loading.
 * It asks the host to postReload when loading finishes or when that dialog is cancelled. Each
 * callback fetches the host from ServiceFacade.getPageContext and does nothing when it is null,
 * and URL overriding defers to the default behavior.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebLoadingListener extends WebViewClient
    implements android.content.DialogInterface.OnCancelListener
{

    private WebLoadingListener()
    {
        super();
    }


    /**
     * The overlay argument is not stored.
     */
    public WebLoadingListener(WebDialogOwner weboverlay)
    {
        this();
    }

    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        PageHost pageContext = ServiceFacade.getPageContext();
        if (pageContext != null)
            pageContext.postReload();
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        PageHost pageHost = ServiceFacade.getPageContext();
        if (pageHost != null)
            pageHost.showProgressDialog(this, pageHost.getActivity().getString(0x7f090183), pageHost.getActivity().getString(0x7f090184));

    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        return super.shouldOverrideUrlLoading(webview, s);
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        PageHost pageContext = ServiceFacade.getPageContext();
        if (pageContext != null)
            pageContext.postReload();
    }
}
