/*
 * Checks the margin-trading web page 2647 with two servers: StubServer answers the trade login and
 * HttpStandIn serves the page. After logging in, the test opens the frame the way the credit login
 * does and fetches the same URL itself to read the HTML. It then hands the page's requestParams
 * links to the web view's client by hand, waiting for the javascript callback the client loads and
 * for the menu frame that a link opens.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Browser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HttpStandIn;
import stubserver.StubServer;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** The margin-trading web page (2647) from the stand-in, its gateway query and its menu link. */
@RunWith(RobolectricTestRunner.class)
public class MarginWebTest {

    private final SessionTest session = new SessionTest();
    private StubServer server;
    private HttpStandIn http;

    @After
    public void stopServers() {
        session.destroyService();
        // Either server may be null if the test failed before starting it.
        if (server != null) {
            server.stop();
        }
        if (http != null) {
            http.stop();
        }
    }

    /**
     * Searches the view tree depth first and returns the first Browser found, or null if there is
     * none.
     */
    static Browser browserIn(View view) {
        if (view instanceof Browser) {
            return (Browser) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Browser found = browserIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read() reports the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // The page is decoded as UTF-8 so its Chinese text stays intact.
        return out.toString("UTF-8");
    }

    @Test
    public void theCreditLoginsPageComesFromTheStandInAndItsGatewayQueryAnswersTheCreditAccount() throws Exception {
        // Clears any service left running before this test's server starts.
        session.destroyService();
        server = TradeSteps.startServer();
        http = new HttpStandIn(HttpStandIn.DEFAULT_PORT);
        http.start();
        TradeSteps.login(StartTest.startProgram(), "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);

        // as the credit login opens it (WeituoLogin on alert 3044)
        ShowFrameRequest open = new ShowFrameRequest(0, 2647);
        // The frame is not added to history, and its parameter is "xyyyb", as the credit login
        // passes them.
        open.setAddToHistory(false);
        open.setParam(new RequestParam(0, "xyyyb"));
        ServiceFacade.executeAction(open);
        TradeSteps.await("page 2647", () -> TradeSteps.current().getFrameId() == 2647);
        final Browser web = browserIn(TradeSteps.current().getContainer());
        final String url = web.getResources().getString(R.string.rzrq_url);
        // rzrq_url must point at a local server, so that the page comes from HttpStandIn.
        assertTrue(url, url.startsWith("http://localhost:"));
        TradeSteps.await("the page's address", () -> url.equals(shadowOf(web).getLastLoadedUrl()));

        // the page as the web view gets it; on load its script follows the gateway link
        String html = fetch(url);
        // Group 1 captures the quoted argument of encodeURIComponent in the page's script, and
        // group 2 the literal that follows it. The test encodes group 1 with URLEncoder to rebuild
        // the link the script would follow.
        Matcher ask = Pattern.compile("'requestParams:'\\+encodeURIComponent\\('([^']*)'\\)\\+'([^']*)'").matcher(html);
        assertTrue(html, ask.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "requestParams:" + URLEncoder.encode(ask.group(1), "UTF-8") + ask.group(2));
        // The client answers by loading javascript:show(...) with |-separated fields, beginning
        // with the account the test logged in with.
        TradeSteps.await("the credit account in the page's callback",
                () -> "javascript:show('300100001|20000.00|15000.00|120.50|*|1')".equals(shadowOf(web).getLastLoadedUrl()));

        // its link to the credit queries opens the client's menu
        Matcher menu = Pattern.compile("href=\"(requestParams:[^\"]*pageId=2666)\"").matcher(html);
        assertTrue(html, menu.find());
        client.shouldOverrideUrlLoading(web, menu.group(1));
        // Following the link must replace the web page with the credit query menu frame.
        TradeSteps.await("the credit query menu", () -> TradeSteps.current().getFrameId() == 2666);
    }
}
