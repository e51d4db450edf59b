package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad page of the first page queue. The ad address is the view's android:tag in its layout
 * (ad_webview). It is loaded when the page is shown, until one load has finished without error.
 */
public class ADWebView extends WebView {
    private String adUrl;
    private boolean finishLoadADURL = false;
    private boolean loadFailed = false;

    public ADWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object tag = getTag();
        adUrl = tag != null ? tag.toString() : null;
        setWebViewClient(new AdClient());
    }

    public void loadCustomerUrl() {
        if (adUrl != null && adUrl.length() > 0) {
            finishLoadADURL = false;
            loadFailed = false;
            loadUrl(adUrl);
        }
    }

    public boolean isFinishLoadADURL() {
        return finishLoadADURL;
    }

    private class AdClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadFailed = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            finishLoadADURL = !loadFailed;
        }
    }
}
