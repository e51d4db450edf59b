/*
 * Tests for the branch setting page (frame 2015) and the broker search page (frame 2012). They are
 * driven through the program's own frame navigation against a LoggedInStandIn server that is
 * started before and stopped after every test. A page is opened by sending a ShowFrameRequest
 * through ServiceFacade. Replies are not ready when a request returns, so awaitRows idles the main
 * looper and sleeps in turns until the list reaches the expected count. serverBranches then asks
 * the server afresh through a new Requester, so a test checks what the server keeps and not only
 * what the list shows.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AddSales;
import com.evtanix.android.component.SalesEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowToast;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The branch (营业部) setting pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final LoggedInStandIn server = new LoggedInStandIn();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens a page as the program does and returns its view. */
    static View open(int frameId) {
        // The request only takes effect once the main looper has run it. The check that follows
        // makes sure the frame manager really switched to frameId before its view is returned.
        ServiceFacade.sendMessage(new ShowFrameRequest(0, frameId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    /** Runs the main looper until the list shows this many rows (the server's reply came). */
    static ListView awaitRows(View page, int listId, int rows) throws InterruptedException {
        ListView list = (ListView) page.findViewById(listId);
        // At most 1600 rounds of 25 ms, about 40 seconds. The loop stops at the first round that
        // shows the count, and the assertion after it reports the actual count if time ran out.
        for (int i = 0; i < 1600 && list.getAdapter().getCount() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    static String texts(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built afresh with no view to reuse. Its item text is joined with
            // commas and no leading comma, for example "a,b,c".
            View row = list.getAdapter().getView(i, null, list);
            s.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.sales_setting_item_tv)).getText());
        }
        return s.toString();
    }

    /** The branches the server keeps for this user, asked for afresh. */
    static String serverBranches() throws Exception {
        SessionTest.Requester requester = new SessionTest.Requester();
        // The reply goes to the requester's instance id and is awaited for up to 10 seconds. If
        // nothing comes, poll returns null and the next line fails on it.
        ServiceFacade.sendPlainRequest(2015, 1022, requester.instanceId, "");
        CachedItem reply = requester.received.poll(10, TimeUnit.SECONDS);
        return String.join(",", ((DataMessage) reply).getColumn(34337));
    }

    @Test
    public void checkedBranchesAreDeletedOnTheServer() throws Exception {
        View setting = open(2015);
        ListView saved = awaitRows(setting, R.id.top_list, 3);
        assertEquals("东海证券上海浦东营业部,南山证券深圳福田营业部,东方明珠证券北京西城营业部", texts(saved));
        // Rows 0 and 2 are checked, so only the middle branch must be left, both in the list and
        // on the server.
        saved.setItemChecked(0, true);
        saved.setItemChecked(2, true);
        setting.findViewById(R.id.sales_setting_confirm_bt).performClick();
        assertEquals("南山证券深圳福田营业部", texts(awaitRows(setting, R.id.top_list, 1)));
        assertEquals("南山证券深圳福田营业部", serverBranches());
    }

    @Test
    public void deletingWithNoRowCheckedSaysSoAndSendsNothing() throws Exception {
        View setting = open(2015);
        ListView saved = awaitRows(setting, R.id.top_list, 3);
        // With nothing ever checked, the confirm shows dismiss_2 and not dismiss_3. After a check
        // and an uncheck of row 1, the same empty selection shows dismiss_3. All three rows stay,
        // in the list and on the server.
        setting.findViewById(R.id.sales_setting_confirm_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(setting.getResources().getString(R.string.sales_setting_item_dismiss_2)));
        assertFalse(ShadowToast.showedToast(setting.getResources().getString(R.string.sales_setting_item_dismiss_3)));
        saved.setItemChecked(1, true);
        saved.setItemChecked(1, false);
        setting.findViewById(R.id.sales_setting_confirm_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(setting.getResources().getString(R.string.sales_setting_item_dismiss_3)));
        assertEquals(3, saved.getAdapter().getCount());
        assertEquals(3, serverBranches().split(",").length);
    }

    @Test
    public void brokersAreSearchedByNameAndATapKeepsTheBrokerAndClearsTheSearch() throws Exception {
        View brokers = open(2012);
        awaitRows(brokers, R.id.sales_list, 3);
        SalesEdit edit = (SalesEdit) brokers.findViewById(R.id.sales_edit);
        // Typing a single character narrows the three brokers to the two whose names start with
        // it.
        edit.setText("东");
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = awaitRows(brokers, R.id.sales_list, 2);
        assertEquals("东海证券,东方明珠证券", texts(found));
        // Tapping a broker whose branches go by area clears the search and lists its areas (2014/1021).
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // getLastQSName keeps the broker that was tapped after the search box is cleared.
        assertEquals("东方明珠证券", AddSales.getLastQSName());
        assertEquals("", edit.getText().toString());
        // The areas come from a further server reply, so they are polled for rather than read at
        // once.
        TradeSteps.await("the areas", () -> "上海,浙江".equals(texts((ListView) brokers.findViewById(R.id.sales_list))));
    }
}
