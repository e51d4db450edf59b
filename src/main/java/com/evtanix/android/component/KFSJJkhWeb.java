package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.InstanceIdPool;
import unnamed.ModuleManager;
import unnamed.NoOpClickListener;
import unnamed.PageHost;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.WebHandler;
import unnamed.WebPageClient;

/**
 * 基金开户 (frame 2612, the last row of the open-ended fund menu): the fund companies' account
 * opening, as an HTML page the trade server writes. The page asks for it (frame 2612, page 2044)
 * when shown; the HTML of the reply is shown in the web view (WebHandler message 1), a refusal as
 * the request-failed toast (message 2). Links in the page are not followed.
 */
public class KFSJJkhWeb extends FundLayoutPage {
    public static final int FRAME_ID = 2612;
    public static final int PAGE_ID = 2044;

    private WebView webView;
    private String htmlData;
    private boolean loading = false;
    private WebHandler handler;

    public KFSJJkhWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new WebHandler(this);
        webView = (WebView) findViewById(R.id.kfsjj_kh_web);
        webView.setWebViewClient(new WebPageClient(this, new NoOpClickListener()));
    }

    /** The loading dialog of the page host goes once the page has loaded. */
    public void dismissProgressBar() {
        PageHost host = ModuleManager.getFrame().getPageHost();
        if (host != null) {
            host.hideWaiting();
        }
    }

    @Override
    public void request() {
        try {
            loading = true;
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, InstanceIdPool.allocateId(this), "");
        } catch (RequestException e) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            AlertResponse reply = (AlertResponse) item;
            if (reply.getErrorCode() != 0) {
                handler.sendEmptyMessage(2);
            } else {
                htmlData = reply.getContent();
                handler.sendEmptyMessage(1);
            }
        }
    }

    public static WebView getWebView(KFSJJkhWeb page) {
        return page.webView;
    }

    public static String getHtmlData(KFSJJkhWeb page) {
        return page.htmlData;
    }

    public static void setLoading(KFSJJkhWeb page, boolean loading) {
        page.loading = loading;
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }
}
