/*
 * Tests the home page and personal center laid out by first_page_changcheng. Before each test, the
 * layout row and ConfigData.baseUrl, both static, are pointed at that layout and at a local HTTP
 * server on a free port, and a trade server is started. After each test, both are restored and the
 * services and servers are stopped, so later tests start from the usual layout and URL. One test
 * covers the home banner, including a failed fetch and its retry. The other follows the platform
 * and trade logins into the personal center and its info page.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import com.evtanix.android.view.TabWidget;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageChangCheng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.HttpStandIn;
import stubserver.StubServer;
import unnamed.ConfigData;

/**
 * The ChangCheng home and personal center, as a ChangCheng build's function.xml makes the
 * home the news tab's first page (ResourceIdMap row 351 at layout first_page_changcheng).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangChengTest {

    private StubServer server;
    private HttpStandIn http;
    private int port;
    /**
     * The layout that row 351 held before the test, put back in stop.
     */
    private int firstPageLayout;
    /**
     * ConfigData.baseUrl as it was before the test, put back in stop because the field is static.
     */
    private String adBase;

    @Before
    public void start() throws Exception {
        firstPageLayout = StartTest.setLayout(351, R.layout.first_page_changcheng);
        // Port 0 lets the HTTP server pick a free port; start returns it, and the banner test
        // reuses it to restart the server at the same address.
        http = new HttpStandIn(0);
        port = http.start();
        adBase = ConfigData.baseUrl;
        // Banner requests go to the local HTTP server through this base URL.
        ConfigData.baseUrl = "http://localhost:" + port + "/";
        server = TradeSteps.startServer();
    }

    @After
    public void stop() {
        StartTest.setLayout(351, firstPageLayout);
        ConfigData.baseUrl = adBase;
        new SessionTest().destroyService();
        server.stop();
        http.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new row view, passing no recycled view, so the row reflects the
        // adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** The home's banner comes from the ad server; a failed fetch is told and tried again on return. */
    @Test
    public void theHomeShowsTheAdServersBannerAndToldAFailedFetch() throws Exception {
        // With the HTTP server stopped before the program starts, the home's first banner fetch
        // fails.
        http.stop();
        StartTest.startProgram();
        FirstPageChangCheng home = (FirstPageChangCheng) SignUpTest.page(2708);
        final ImageView banner = (ImageView) home.findViewById(R.id.changcheng_ad_image);
        final String failed = home.getContext().getString(R.string.request_failed);
        TradeSteps.await("the failed fetch told", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Without a fetched image the banner holds no BitmapDrawable.
        assertFalse(banner.getDrawable() instanceof BitmapDrawable);

        // The server restarts on the same port, because baseUrl still names that port.
        http = new HttpStandIn(port);
        http.start();
        // Coming back to the foreground makes the home fetch the banner again.
        home.onForeground();
        TradeSteps.await("the banner", () -> banner.getDrawable() instanceof BitmapDrawable);
        // The decoded bitmap's width is checked, not just that a bitmap is present.
        assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
    }

    /**
     * After the platform and trade logins, the home's personal center shows the account and its
     * money; its 个人信息 row opens the account's info, whose password button opens 2613.
     */
    @Test
    public void thePersonalCenterShowsTheLoggedInAccountAndOpensItsInfo() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.platformLogin("300100001", "111111");
        TradeSteps.login(hexin, "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);

        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(0).performClick();
        // the settings page, where the platform login was asked for, is over the home: back
        TradeSteps.await("the settings", () -> TradeSteps.current().getFrameId() == 2282);
        // The back key closes the settings page and leaves the home, frame 2708, on top.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TradeSteps.await("the home", () -> TradeSteps.current().getFrameId() == 2708);
        TradeSteps.current().getContainer().findViewById(R.id.changcheng_personal_center).performClick();
        TradeSteps.await("the personal center", () -> TradeSteps.current().getFrameId() == 3091);
        final ListView center = (ListView) TradeSteps.current().getContainer().findViewById(R.id.personal_center_list);
        // Row 1 reads "--" until the capital arrives, so the test waits for other text before
        // reading the figures.
        TradeSteps.await("the capital", () -> !"--".equals(text(row(center, 1), R.id.personal_center_left)));
        assertEquals("300100001", text(row(center, 0), R.id.personal_center_account));
        assertEquals("100000.00", text(row(center, 1), R.id.personal_center_left));
        assertEquals("95000.00", text(row(center, 1), R.id.personal_center_avable));
        assertFalse("the money row is shown only", center.getAdapter().isEnabled(1));
        assertEquals("个人信息", text(row(center, 2), R.id.two_button_title_view));

        // Clicks row 2 (position 2, id 2) as a user tap would, which opens the info page 3095.
        center.performItemClick(row(center, 2), 2, 2);
        TradeSteps.await("the personal info", () -> TradeSteps.current().getFrameId() == 3095);
        View info = TradeSteps.current().getContainer();
        ListView rows = (ListView) info.findViewById(R.id.personal_info_list);
        assertEquals("资金账号", text(row(rows, 1), R.id.two_button_title_view));
        assertEquals("300100001", text(row(rows, 1), R.id.two_button_value_view));
        // The account row has no right-hand button shown.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.two_button_right_button).getVisibility());
        info.findViewById(R.id.personal_info_pass).performClick();
        TradeSteps.await("the password page", () -> TradeSteps.current().getFrameId() == 2613);
    }
}
