package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.TejiWebViewRefreshRunnable;

/**
 * The web page of a Level-2 "精彩案例" entry: while a page loads it shows a blank background; once
 * loaded, TejiWebViewRefreshRunnable clears the loading flag and redraws it.
 */
public class TejiJCALWebView extends WebView {

    private boolean loading;

    public TejiJCALWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                post(new TejiWebViewRefreshRunnable(TejiJCALWebView.this));
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        loading = true;
        super.loadUrl(url);
    }

    public boolean isLoading() {
        return loading;
    }

    public static void setLoading(TejiJCALWebView view, boolean loading) {
        view.loading = loading;
    }

    public static void refresh(TejiJCALWebView view) {
        view.setBackgroundColor(view.loading ? 0xFF000000 : 0xFFFFFFFF);
        view.invalidate();
    }
}
