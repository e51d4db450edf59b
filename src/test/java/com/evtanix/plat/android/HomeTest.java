/*
 * Tests the home page frame and its shortcut grids against a StockPoolHttp server bound to port
 * 8080. adServer sets that server's first-page ad answer from a "flag,time" string. openHome opens
 * frame 2790 and polls SharedPrefs until the page's background ad request has stored an ad time.
 * The tests then check how many pages the home scroller holds, whether the ad view can be reached,
 * and which frame each grid or title-bar click opens. Every test that starts a server stops it in
 * a finally block, which frees port 8080 for the next test.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FirstPage;
import com.evtanix.android.component.FirstPageQueue;
import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.PushWebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.BindException;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.LoopbackHttpServer;
import stubserver.StockPoolHttp;
import unnamed.SharedPrefs;

/** The home page (2790) with its ad state, and the "more" shortcut grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Starts the stand-in on its port, waiting a few seconds while another run on this machine holds it. */
    static <T extends LoopbackHttpServer> T onItsPort(T standIn) throws Exception {
        // Makes at most 101 start attempts, 100 ms apart, which is about 10 seconds in all. Only a
        // BindException is retried; when attempt i == 100 also fails, that exception is rethrown.
        for (int i = 0; ; i++) {
            try {
                standIn.start();
                return standIn;
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** The 8080 stand-in (README) on the URLs' port, answering from stubs/server/data. */
    static StockPoolHttp localhost8080() throws Exception {
        // The data directory path is relative, so it resolves against the test run's working
        // directory.
        return onItsPort(new StockPoolHttp(8080, new File("stubs/server/data")));
    }

    /** The 8080 stand-in answering first_page_ad_url (localhost:8080/ad/firstpage) with this ad state. */
    static HttpServer adServer(final String body) throws Exception {
        StockPoolHttp server = localhost8080();
        // The body is split on its comma into flag and time, so "true,201001010000" gives "true"
        // and "201001010000". A body with no comma throws ArrayIndexOutOfBoundsException at index
        // 1.
        server.setFirstPageAd(body.split(",")[0], body.split(",")[1]);
        // The underlying HttpServer is returned so the caller can stop it with stop(0) in its
        // finally block.
        return server.httpServer();
    }

    /** Opens the home page and waits until its ad poll has stored the ad time. */
    static FirstPageQueue openHome(Hexin hexin) throws Exception {
        FirstPageQueue home = SettingsTest.open(2790, FirstPageQueue.class);
        // Polls every 25 ms for up to 800 rounds, about 20 seconds. If the ad time never appears
        // the loop simply ends, and the caller's assertions are what fail.
        for (int i = 0; i < 800 && SharedPrefs.getString(hexin, "_sp_ad_time_record", "ad_time") == null; i++) {
            Thread.sleep(25);
        }
        // The extra 200 ms and the main-looper idle give the page time to act on the stored ad
        // result before the caller counts its pages.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void homeShowsItsEntriesAndTheAdPageTheServerAllows() throws Exception {
        // An expiry one day (86,400,000 ms) from now, in the same yyyyMMddHHmm form the ad time
        // uses, so the ad is still valid.
        String tomorrow = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis() + 86400000L));
        HttpServer server = adServer("true," + tomorrow);
        try {
            Hexin hexin = StartTest.startProgram();
            FirstPageQueue home = openHome(hexin);
            // Two scroller pages means the ad page was added after the home page.
            assertEquals(2, home.getViewScrollerCount());
            assertTrue(SharedPrefs.getBoolean(hexin, "_sp_ad_time_record", "ad_verify", false));
            // the ad page, swiped to, loads the stand-in's page of its setting
            home.onViewChange(1);
            // The ad URL comes from a string resource. The direct request below then checks that
            // the 8080 server serves that URL with HTTP 200.
            String ad = hexin.getString(R.string.first_page_ad_page_url);
            assertEquals(ad, shadowOf(FirstPageQueue.getAdView(home)).getLastLoadedUrl());
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(ad).openConnection()).getResponseCode());

            GridView grid = SettingsTest.find(home, FirstPage.class).findViewById(R.id.gridview);
            assertEquals(7, grid.getAdapter().getCount());
            // A null view is enough here, because the item-click listener works from the position.
            grid.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2282, Hexin.frameManager.getCurrentContainer().getFrameId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anAdWhoseTimeHasPassedIsNotShown() throws Exception {
        // Sends a time long past with the flag still true. This must leave only the home page and
        // make goToAdView return false.
        HttpServer server = adServer("true,201001010000");
        try {
            Hexin hexin = StartTest.startProgram();
            FirstPageQueue home = openHome(hexin);
            assertEquals(1, home.getViewScrollerCount());
            assertFalse(home.goToAdView());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void moreGridOpensTheShortcutsFrames() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The layout is inflated on its own, outside any frame. Only the grid's click handling is
        // tested, and it is judged by the frame manager's current frame.
        FirstPageSp more = (FirstPageSp) LayoutInflater.from(hexin).inflate(R.layout.first_page_recommend, null);
        GridView grid = (GridView) more.findViewById(R.id.stock_query_gridview);
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2282, Hexin.frameManager.getCurrentContainer().getFrameId());
        // The second cell must open a different frame from the first.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void titleBarOpensSearchAndSettings() throws Exception {
        StartTest.startProgram();
        FirstPageQueue home = SettingsTest.open(2790, FirstPageQueue.class);
        home.findViewById(R.id.sgt_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2299, Hexin.frameManager.getCurrentContainer().getFrameId());

        // The page is opened again because the first click moved the frame manager to another
        // frame.
        home = SettingsTest.open(2790, FirstPageQueue.class);
        home.findViewById(R.id.check_and_update_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2282, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aFailedAdPollStoresNothingAndShowsNoAd() throws Exception {
        // no ad state: the stand-in answers the poll 404
        StockPoolHttp polls = localhost8080();
        polls.setFirstPageAd(null, null);
        try {
            Hexin hexin = StartTest.startProgram();
            FirstPageQueue home = SettingsTest.open(2790, FirstPageQueue.class);
            // Waits on the server's own poll counter rather than on SharedPrefs, since a failed
            // poll stores nothing to wait for. Afterwards exactly one poll is required.
            for (int i = 0; i < 800 && polls.adPolls() == 0; i++) {
                Thread.sleep(25);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, polls.adPolls());
            assertEquals(null, SharedPrefs.getString(hexin, "_sp_ad_time_record", "ad_time"));
            assertEquals(1, home.getViewScrollerCount());
        } finally {
            polls.stop();
        }
    }

    @Test
    public void backOnATabsFirstPageOpensTheHomePage() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The back key goes straight to the activity's onKeyDown rather than being dispatched
        // through a view.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2790, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertTrue(Hexin.frameManager.getCurrentContainer().getContainer() instanceof FirstPageQueue);
    }

    /** The stand-in's page on the handed URL links to the platform login, which the page's client opens. */
    @Test
    public void aGuestsLoginOpensTheWebLoginOnTheHandedUrlAndBackReturnsHome() throws Exception {
        StockPoolHttp web = localhost8080();
        try {
            Hexin hexin = StartTest.startProgram();
            NewsTabTest.back(hexin);
            Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.login_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2300, Hexin.frameManager.getCurrentContainer().getFrameId());
            PushWebView page = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), PushWebView.class);
            Browser browser = SettingsTest.find(page, Browser.class);
            String url = shadowOf(browser).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://localhost:8080/mobile/index.php?platform=gphone"));

            // the page's link, tapped: the page's client opens the platform login
            String html = HttpStandInJobsTest.get(url);
            // Adding 6 skips the six characters of href=" so that the substring runs from the
            // first link's target to its closing quote.
            int href = html.indexOf("href=\"") + 6;
            // Calling the WebView client's shouldOverrideUrlLoading directly replays what tapping
            // the link asks for. Its effect is read from the next activity the shadow records.
            shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, html.substring(href, html.indexOf('"', href)));
            assertEquals(LoginAndRegisterActivity.class.getName(),
                    shadowOf(hexin).getNextStartedActivity().getComponent().getClassName());
            // Back from the web login frame must land on the home page frame.
            NewsTabTest.back(hexin);
            assertEquals(2790, Hexin.frameManager.getCurrentContainer().getFrameId());
        } finally {
            web.stop();
        }
    }
}
