package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page view whose links open inside it, so that the back key first walks back its history.
 */
public class SouniuWebView extends WebView {

    public SouniuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    public boolean canGoback() {
        return canGoBack();
    }

    public void goback() {
        goBack();
    }
}
