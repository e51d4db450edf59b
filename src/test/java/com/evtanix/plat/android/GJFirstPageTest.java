package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.guojin.GJFirstPage;

import cx.hell.android.pdfview.OpenFileActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.HttpStandIn;
import stubserver.StubServer;
import unnamed.ServiceFacade;

/**
 * The broker's (国金) web home page, as a broker build's function.xml makes it the first
 * page of the news tab (ResourceIdMap row 351 at layout gj_first_page): its links, in the
 * "pageid:..^url:..^requestType:.." form the stand-in's page uses, open the client's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GJFirstPageTest {

    private StubServer server;
    private HttpStandIn http;
    private int port;
    private int firstPageLayout;
    private GJFirstPage page;
    private Browser browser;

    @Before
    public void start() throws Exception {
        firstPageLayout = StartTest.setLayout(351, R.layout.gj_first_page);
        http = new HttpStandIn(0);
        port = http.start();
        server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        SessionTest.startLoggedIn();
        page = (GJFirstPage) SignUpTest.page(2708).findViewById(R.id.gj_first_webview).getParent();
        browser = (Browser) page.findViewById(R.id.gj_first_webview);
    }

    @After
    public void stop() {
        StartTest.setLayout(351, firstPageLayout);
        new SessionTest().destroyService();
        server.stop();
        http.stop();
    }

    /** The links of the stand-in's page, read against the test's port. */
    private List<String> links() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.gj_first_page_url);
        List<String> links = new ArrayList<String>();
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(fetch(url));
        while (m.find()) {
            links.add(m.group(1));
        }
        return links;
    }

    private String fetch(String url) throws Exception {
        try (InputStream in = new URL(url.replace(":9529/", ":" + port + "/")).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private void click(String link) {
        WebViewClient client = shadowOf(browser).getWebViewClient();
        assertTrue("the client loads no link itself", client.shouldOverrideUrlLoading(browser, link));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAccountLinkOpensTheWebPageWithTheLoggedInUsersId() throws Exception {
        assertEquals(page.getContext().getString(R.string.gj_first_page_url), shadowOf(browser).getLastLoadedUrl());
        click(links().get(0));
        View opened = SignUpTest.page(2706);
        String loaded = shadowOf((Browser) opened.findViewById(R.id.web_content)).getLastLoadedUrl();
        String user = ServiceFacade.getSessionInfo().getUserId();
        assertNotNull(user);
        assertEquals("http://localhost:9529/gj/account.html?userid=" + user, loaded);
        assertTrue(fetch(loaded).contains("用户 " + user));
    }

    @Test
    public void theGuideLinkDownloadsThePdfAndOpensTheViewer() throws Exception {
        click(links().get(1).replace("url:/", "url:http://localhost:" + port + "/"));
        Intent viewer = null;
        for (int i = 0; i < 1600 && viewer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("the PDF viewer is opened", viewer);
        assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("gj_guide.pdf", viewer.getData().getLastPathSegment());
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    /** The parser's page ids: checked in order, the first match acts; requestType 7 only when none matched. */
    @Test
    public void pageIdsAreMatchedInOrderAndRequestTypeSevenIsToldWhenNoneMatched() throws Exception {
        String told = page.getContext().getString(R.string.overload_transfer_notfinished)
                + ServiceFacade.getSessionInfo().getUserId();
        click(links().get(2));
        assertEquals(told, ShadowToast.getTextOfLatestToast());

        // an id the page does not know opens nothing, and with requestType 7 it is told
        ShadowToast.reset();
        click("pageid:2602^url:/x.html^requestType:0");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
        click("pageid:2602^url:/x.html^requestType:7");
        assertEquals(told, ShadowToast.getTextOfLatestToast());

        // a known id wins over requestType 7; "pageId" reads as "pageid"; the news column takes
        // the link's url without the user id
        ShadowToast.reset();
        click("pageId:2707^url:/news/column/^requestType:7");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(2707, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    /** A link whose requestType has no number still opens its page. */
    @Test
    public void aLinkWithAnEmptyRequestTypeStillOpensItsPage() throws Exception {
        click("pageId:2707^url:/news/column/^requestType:");
        assertEquals(2707, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
