/*
 * Two tests of the trade statistics on the quote page 2205. The first starts the stub server and
 * the program, logs a user in through the login activity's form, and waits for the session to
 * report it. It then searches 600000, waits for the statistics list to hold ten children, and
 * reads their drawn text through QuoteTest.drawnTexts. The second opens the quote page through
 * HeadlineTest.openQuote with false, toggles the explanation with the title icon, and checks that
 * the order button starts the login activity.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/**
 * The quote page of a logged-in user shows the stock's trade statistics by order size and side;
 * a guest's order button asks for the login.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeStatisticsTest {

    /**
     * The first test sets this field for stop() to shut down; the guest test leaves it unset.
     */
    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    @Test
    public void aLoggedInUsersQuotePageShowsTheTradeStatistics() throws Exception {
        server = ProgramStart.startServer();
        Hexin hexin = ProgramStart.startProgram();
        ProgramStart.awaitConnected();
        // the platform login of a user of the stand-in
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The login form is the first child of the activity's content frame.
        Login form = (Login) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.findViewById(R.id.login_username)).setText("300100002");
        ((EditText) form.findViewById(R.id.login_password)).setText("222222");
        form.findViewById(R.id.login_button).performClick();
        // Waits until the session reports the login; the assertion after it fails if the wait
        // ended without one.
        ProgramStart.await(() -> ServiceFacade.getSessionInfo().isLoggedIn());
        assertTrue(ServiceFacade.getSessionInfo().isLoggedIn());

        // The search key on the main activity opens the search page, as in SearchTest.openSearch.
        hexin.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        shadowOf(Looper.getMainLooper()).idle();
        StockSearch search = (StockSearch) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.search_view);
        SearchTest.type(search, "600000");
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());

        // the totals row and a row per order size, each under its divider
        final CJTJList list = (CJTJList) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.cjtj_list);
        // Waits for all ten children before rows 0 and 2 are drawn.
        ProgramStart.await(() -> list.getChildCount() == 10);
        assertEquals(10, list.getChildCount());
        String totals = QuoteTest.drawnTexts(list.getChildAt(0), 480);
        // 50897284 bought and 32311482 sold make 83208766 in all, so buying is about 61.2%, shown
        // as 61%, and selling about 38.8%, shown as 39%.
        assertTrue(totals, totals.contains("买入总额") && totals.contains("61%") && totals.contains("(50897284)"));
        assertTrue(totals, totals.contains("卖出总额") && totals.contains("39%") && totals.contains("(32311482)"));
        String largest = QuoteTest.drawnTexts(list.getChildAt(2), 480);
        // Child 2 carries the largest order size. Its 15868559 bought and 10409382 sold are about
        // 19% and 13% of the same 83208766.
        assertTrue(largest, largest.contains("特大单买") && largest.contains("19%") && largest.contains("(15868559)"));
        assertTrue(largest, largest.contains("特大单卖") && largest.contains("13%") && largest.contains("(10409382)"));
    }

    /** A guest sees the statistics' title; the order button (我要订购) asks for the platform login first. */
    @Test
    public void aGuestsOrderButtonOpensThePlatformLogin() throws Exception {
        // No server is started in this test; openQuote returns the quote page for 600000.
        View page = HeadlineTest.openQuote("600000", false);
        // the statistics' title icon shows and hides what they mean
        View explanation = page.findViewById(R.id.id_cjtjlist_yz_webview);
        // Each tap on the icon flips the explanation: the first tap shows it, the second hides it.
        page.findViewById(R.id.id_cjtjlist_title_icon).performClick();
        assertEquals(View.VISIBLE, explanation.getVisibility());
        page.findViewById(R.id.id_cjtjlist_title_icon).performClick();
        assertEquals(View.GONE, explanation.getVisibility());

        View order = page.findViewById(R.id.btn_wydg);
        // A guest sees the order button.
        assertEquals(View.VISIBLE, order.getVisibility());
        order.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is read from the main activity's shadow; its component class names
        // the login activity.
        android.content.Intent opened = shadowOf(Hexin.getInstance()).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), opened.getComponent().getClassName());
    }
}
