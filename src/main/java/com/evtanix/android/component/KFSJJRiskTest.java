/*
 * Hosts the risk questionnaire in a script-enabled web view and keeps the state of the current
 * step: its page id, page file, whether it has loaded, and the parsed reply fields. The web view
 * client receives this page both as the view and as the request listener. It moves the test along
 * through the static setters and reads results back through the static getters. The static
 * handlers parse each kind of reply into the shared fields. A step loads only while pageLoaded is
 * false, so the client must call setPageUrl together with setPageLoaded(false) before the next
 * request or foregrounding loads it.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import unnamed.InstanceIdPool;
import unnamed.ShowFrameRequest;
import unnamed.RiskRequestListener;
import unnamed.RiskWebViewClient;
import unnamed.ServiceFacade;

/**
 * 风险测评 (frame 2642): the server's questionnaire as a web page (risk_test_url + the page's
 * file). Its answers go to the server through the RiskWebViewClient (2642/2050), and a passed
 * test moves on to the risk level query (2643, ht_risk_level_new.html). Replies are GBK text of
 * "name=value" lines: result_code, and for the level risk_level and risk_desc.
 */
public class KFSJJRiskTest extends PlainPageLayout implements RiskRequestListener {
    public static final int FRAME_ID = 2642;

    private WebView webView;
    private TextView titleView;
    private View hiddenPanel;
    private RiskWebViewClient client;
    /**
     * Starts as the frame id; the client can change it through setPageId as the test moves between
     * steps.
     */
    private int pageId = FRAME_ID;
    /**
     * Page file of the first step, appended to the risk_test_url string; setPageUrl switches it to
     * a later step.
     */
    private String pageUrl = "ht_risk_ask.html";
    /**
     * Keeps request from reloading the same page every time the page returns to the foreground.
     */
    private boolean pageLoaded = false;
    /**
     * The reply fields below are null until a handler sets them, and become null again when a
     * reply lacks their line.
     */
    private String resultCode;
    private String riskLevel;
    private String riskLevelDesc;
    private String stockRiskLevel;
    private String stockRiskDesc;
    private String stockRiskExtra;

    public KFSJJRiskTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.risk_test_title);
        hiddenPanel = findViewById(R.id.risk_test_done);
        webView = (WebView) findViewById(R.id.risk_test_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page is handed over twice, once as the host view and once as the RiskRequestListener
        // it implements.
        client = new RiskWebViewClient(this, this);
        webView.setWebViewClient(client);
    }

    /** Loads the current step's page once; the page asks the server itself. */
    public void request() {
        if (!pageLoaded) {
            // The flag is set before the load starts, so a second request arriving meanwhile does
            // not load the page again.
            pageLoaded = true;
            // For example, with the first step the loaded address is the risk_test_url resource
            // followed by "ht_risk_ask.html".
            webView.loadUrl(getResources().getString(R.string.risk_test_url) + pageUrl);
        }
    }

    /** The "name=value" line of the reply, or null. */
    private static String field(String response, String name) {
        // Splits on "\n" only; the trims remove a trailing "\r". For "result_code = 0", eq is 12,
        // the key trims to "result_code" and the value to "0". The first matching line wins and
        // anything after the first '=' stays in the value.
        for (String line : response.split("\n")) {
            int eq = line.indexOf('=');
            // eq > 0 skips lines that have no '=' or that begin with it.
            if (eq > 0 && line.substring(0, eq).trim().equals(name)) {
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /**
     * Only the result code is replaced; the level fields keep whatever an earlier reply set.
     */
    public static void handleAskResponse(KFSJJRiskTest page, String response) {
        page.resultCode = field(response, "result_code");
    }

    public static void handleRiskLevelResponse(KFSJJRiskTest page, String response) {
        page.resultCode = field(response, "result_code");
        page.riskLevel = field(response, "risk_level");
        page.riskLevelDesc = field(response, "risk_desc");
    }

    public static void handleStockAskResponse(KFSJJRiskTest page, String response) {
        page.resultCode = field(response, "result_code");
    }

    public static void handleStockLevelResponse(KFSJJRiskTest page, String response) {
        page.resultCode = field(response, "result_code");
        page.stockRiskLevel = field(response, "risk_level");
        page.stockRiskDesc = field(response, "risk_desc");
        page.stockRiskExtra = field(response, "risk_extra");
    }

    /**
     * A result reply is read like a stock level reply, so it overwrites all three stock fields as
     * well as the result code.
     */
    public static void handleResultResponse(KFSJJRiskTest page, String response) {
        handleStockLevelResponse(page, response);
    }

    public static String getResultCode(KFSJJRiskTest page) {
        return page.resultCode;
    }

    public static String getRiskLevel(KFSJJRiskTest page) {
        return page.riskLevel;
    }

    public static String getRiskLevelDesc(KFSJJRiskTest page) {
        return page.riskLevelDesc;
    }

    public static String getStockRiskLevel(KFSJJRiskTest page) {
        return page.stockRiskLevel;
    }

    public static String getStockRiskDesc(KFSJJRiskTest page) {
        return page.stockRiskDesc;
    }

    public static String getStockRiskExtra(KFSJJRiskTest page) {
        return page.stockRiskExtra;
    }

    public static int getPageId(KFSJJRiskTest page) {
        return page.pageId;
    }

    public static void setPageId(KFSJJRiskTest page, int pageId) {
        page.pageId = pageId;
    }

    public static void setPageUrl(KFSJJRiskTest page, String url) {
        page.pageUrl = url;
    }

    public static void setPageLoaded(KFSJJRiskTest page, boolean loaded) {
        page.pageLoaded = loaded;
    }

    public static WebView getWebView(KFSJJRiskTest page) {
        return page.webView;
    }

    public static void setTitleText(KFSJJRiskTest page, String title) {
        page.titleView.setText(title);
    }

    /**
     * False when the inflated layout has no risk_test_done view.
     */
    public static boolean hasHiddenPanel(KFSJJRiskTest page) {
        return page.hiddenPanel != null;
    }

    public static View getHiddenPanel(KFSJJRiskTest page) {
        return page.hiddenPanel;
    }

    public static void showAlert(KFSJJRiskTest page, String message) {
        new AlertDialog.Builder(page.getContext()).setTitle(R.string.risk_test_title)
                .setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /** Without a trade login the trade login page (2602) comes first. */
    public static void showLoginPage(KFSJJRiskTest page) {
        // Marked as not async before it is sent; the first constructor argument is passed
        // unchanged.
        ShowFrameRequest message = new ShowFrameRequest(0, 2602);
        message.setAsync(false);
        ServiceFacade.sendMessage(message);
    }

    @Override
    public void onRemove() {
        // Releases the client's registration when the page is removed.
        InstanceIdPool.unregister(client);
    }

    @Override
    public void onForeground() {
        // Each return to the foreground calls request, which loads something only if the current
        // step has not been loaded yet.
        request();
    }
}
