/*
 * Walks from the home page, frame 2790, to the disclosure forum list, frame 2962, and into a
 * forum's items, frame 2963, then back again. Item counts and texts are checked with
 * InvestorProtectForumTest's helpers. Requests go to the server that HomeTest.localhost8080()
 * starts, which is stopped after each test. The list and forums views found on the first visit to
 * 2962 are used again after returning there, so the test expects that page to be kept rather than
 * rebuilt.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.evtanix.android.component.FirstPage;
import com.evtanix.android.component.SecurityInformationList;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StockPoolHttp;

/** 信息披露 on the home page (2962) lists the disclosure forums; a forum opens its items (2963). */
@RunWith(RobolectricTestRunner.class)
public class InvestorProtectHomeEntryTest {

    private StockPoolHttp server;

    @Before
    public void startServer() throws Exception {
        // The server is obtained from HomeTest, so this test shares its address with the home-page
        // tests.
        server = HomeTest.localhost8080();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHomeEntryListsTheForumsAndAForumItsItemsThenBackReturns() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // One back step from the start page leads to the home page, 2790.
        NewsTabTest.back(hexin);
        assertEquals(2790, Hexin.frameManager.getCurrentContainer().getFrameId());
        GridView entries = (GridView) SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), FirstPage.class)
            .findViewById(R.id.gridview);
        // Grid position 6, with id 6, is the disclosure entry; the looper is idled so the frame
        // change takes effect.
        entries.performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2962, Hexin.frameManager.getCurrentContainer().getFrameId());
        SecurityInformationList forums = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
            SecurityInformationList.class);
        ListView list = (ListView) forums.findViewById(R.id.information_listview);
        // Six forums are listed; rows 0 and 2 are opened below.
        assertEquals(6, list.getAdapter().getCount());

        // Clicks a freshly built row view at position 0. Its items load asynchronously, so the row
        // count is polled for 5.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2963, Hexin.frameManager.getCurrentContainer().getFrameId());
        ListView items = (ListView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.investor_protect_listView);
        InvestorProtectForumTest.awaitRows(items, 5);
        assertEquals("公司概况", InvestorProtectForumTest.row(items, 0));

        NewsTabTest.back(hexin);
        assertEquals(2962, Hexin.frameManager.getCurrentContainer().getFrameId());
        // 业务资格 (forum 3) has its items too
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        items = (ListView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.investor_protect_listView);
        InvestorProtectForumTest.awaitRows(items, 2);
        assertEquals("经营证券业务许可证", InvestorProtectForumTest.row(items, 0));
        NewsTabTest.back(hexin);
        // After back from the items, the forums page's own back button, not the system back,
        // returns to 2790.
        forums.findViewById(R.id.information_back_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2790, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
