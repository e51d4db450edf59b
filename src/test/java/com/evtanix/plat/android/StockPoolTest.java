/*
 * Opens frame 2680 and checks that its web view loaded the wdzxgurl string with the session
 * account and device model as query values. A StockPoolHttp server on a free port is then asked
 * for that page, which must carry the getselfstock bridge call, and for an unknown page, which
 * must give 404. Finally two bridge URLs go through the web client: a plain callback name is run
 * with the comma-joined self-stock codes, while one with quotes and parentheses falls back to
 * receive.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.StockPoolWebClinet;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StockPoolHttp;
import unnamed.AppHelper;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.SessionUser;

/** The stock-pool web page (frame 2680) and the stand-in that serves it. */
@RunWith(RobolectricTestRunner.class)
public class StockPoolTest {

    @Test
    public void stockPoolPageLoadsTheStandInsPageAndAnswersItsSelfStockBridge() throws Exception {
        Hexin hexin = StartTest.startProgram();
        AppHelper.executeAction(new ShowFrameRequest(1, 2680));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2680, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockPoolWebClinet page = TechSettingPageTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                StockPoolWebClinet.class);
        Browser browser = StockPoolWebClinet.getBrowser(page);
        SessionUser session = ServiceFacade.getSessionInfo();
        // With no session the account value is empty, giving ?account=&mobile=MODEL.
        String account = session == null ? "" : session.getAccount();
        String url = hexin.getString(R.string.wdzxgurl) + "?account=" + account + "&mobile=" + Build.MODEL;
        ShadowWebView web = shadowOf((android.webkit.WebView) browser);
        assertEquals(url, web.getLastLoadedUrl());

        // The stand-in serves that page (here on a free port instead of wdzxgurl's 8080).
        StockPoolHttp http = new StockPoolHttp(0, new File("stubs/server/data"));
        // Port 0 asks for any free port; start returns the one actually bound, which replaces 8080
        // in the URL.
        int port = http.start();
        try {
            URL local = new URL(url.replace("localhost:8080", "localhost:" + port));
            HttpURLConnection conn = (HttpURLConnection) local.openConnection();
            assertEquals(200, conn.getResponseCode());
            InputStream in = conn.getInputStream();
            // The \A delimiter matches only at input start, so Scanner returns the whole body as
            // one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            assertTrue(html.contains("getselfstock^callback=showSelf"));
            HttpURLConnection missing = (HttpURLConnection) new URL("http://localhost:" + port + "/stockpool/none.html").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            // Stopped in finally, so a failed assertion still releases the port.
            http.stop();
        }

        // The page asks for the self-stocks; the client calls its callback with them.
        web.getWebViewClient().shouldOverrideUrlLoading(browser,
                "http://localhost:8080/stockpool/client.html?action=getselfstock^callback=showSelf");
        String[] codes = ServiceFacade.getStockCodes();
        // Null or empty codes give an empty argument, javascript:showSelf(''); codes 600000 and
        // 000002 would give showSelf('600000,000002').
        String expected = codes == null || codes.length == 0 ? "" : String.join(",", codes);
        assertEquals("javascript:showSelf('" + expected + "')", web.getLastLoadedUrl());
        // A callback that is not a plain name is not run; the default one is called instead.
        web.getWebViewClient().shouldOverrideUrlLoading(browser,
                "http://localhost:8080/stockpool/client.html?action=getselfstock^callback=x');alert('1");
        assertEquals("javascript:receive('" + expected + "')", web.getLastLoadedUrl());
    }
}
