package com.evtanix.android.component.guojin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.R;

import unnamed.CustomToast;
import unnamed.GJFirstPageWebClient;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;
import unnamed.SessionUser;

/**
 * The broker's (国金) web home page: the broker's page (gj_first_page_url) in a browser. Its links
 * read "pageid:..^url:..^requestType:.." (GJFirstPageWebClient): the web page 2706 opens the link's
 * url with the logged-in user's id appended, the news column 2707 opens it as it is, and the
 * document page id hands it to the broker's navigation (GJNewNavi), which opens the PDF.
 */
public class GJFirstPage extends LinearLayout {

    /** A web page opened with the user's account appended to the link's url. */
    private static final String PAGE_ID_WITH_PARAM = "2706";
    /** A document (PDF) shown by the page's own navigation. */
    private static final String CUSTOM_PAGE_ID = "3096";
    /** A news column whose list is the link's url. */
    private static final String PAGE_ID_WITHOUT_PARAM = "2707";

    private Browser browser;
    private View progressBar;
    private GJNewNavi navi;
    private String homeUrl;
    private String targetUrl;

    public GJFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.gj_first_webview);
        progressBar = findViewById(R.id.gj_first_progress);
        navi = (GJNewNavi) findViewById(R.id.gj_first_navi);
        browser.setWebViewClient(new GJFirstPageWebClient(this));
        homeUrl = getResources().getString(R.string.gj_first_page_url);
        browser.loadUrl(homeUrl);
    }

    /** Hides the loading bar once the page has loaded. */
    public void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public static void setTargetUrl(GJFirstPage page, String url) {
        page.targetUrl = url;
    }

    public static String getPageIdWithParam(GJFirstPage page) {
        return PAGE_ID_WITH_PARAM;
    }

    public static String getCustomPageId(GJFirstPage page) {
        return CUSTOM_PAGE_ID;
    }

    public static String getPageIdWithoutParam(GJFirstPage page) {
        return PAGE_ID_WITHOUT_PARAM;
    }

    /** The link's url, read against the home page's address; "" when the link had none. */
    public static String getBaseUrl(GJFirstPage page) {
        if (page.targetUrl == null) {
            return "";
        }
        Uri target = Uri.parse(page.targetUrl);
        if (target.getScheme() != null) {
            return page.targetUrl;
        }
        String home = page.homeUrl;
        if (page.targetUrl.startsWith("/")) {
            Uri base = Uri.parse(home);
            return base.getScheme() + "://" + base.getEncodedAuthority() + page.targetUrl;
        }
        return home.substring(0, home.lastIndexOf('/') + 1) + page.targetUrl;
    }

    /** The logged-in user's id, which the broker's pages take at the end of their url. */
    public static String getUrlParam(GJFirstPage page) {
        SessionUser user = ServiceFacade.getSessionInfo();
        String account = user == null ? null : user.getUserId();
        return account == null ? "" : Uri.encode(account);
    }

    /** Opens the frame with the url as its runtime parameter (19). */
    public static void gotoPage(GJFirstPage page, int frameId, String url) {
        ShowFrameRequest message = new ShowFrameRequest(1, frameId);
        message.setRequestParam(new RequestParam(19, url));
        ServiceFacade.sendRequestMessage(message);
    }

    /** The document the link names opens in the broker's navigation. */
    public static void handleCustomPage(GJFirstPage page) {
        String url = getBaseUrl(page);
        if (url.length() > 0) {
            page.navi.openPdf(url);
        }
    }

    public static void showMessage(GJFirstPage page, String text) {
        CustomToast.makeText(page.getContext(), text, 2000, 0).show();
    }
}
