/*
 * Robolectric tests for the self-stock list (frame 2201), its editing page and its landscape table
 * (2238). Each test checks both what a table shows and which self-stock codes ServiceFacade
 * stores. openSelfStocks reaches the list through the fourth tab. The await helpers idle the main
 * looper and sleep in 25 ms steps, up to 1600 rounds, until the server's rows appear. restart
 * builds the logo activity again and follows what it starts until that is Hexin, so a test can
 * check what survives a restart.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.SelfcodeSetting;
import com.evtanix.android.component.SelfcodeTable;
import com.evtanix.android.component.SelfcodeTableLandscape;
import com.evtanix.android.view.TabWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseListModel;
import unnamed.SelfcodeTableData;
import unnamed.ServiceFacade;

/** The self-stock list (frame 2201) with the stand-in server's quotes. */
@RunWith(RobolectricTestRunner.class)
public class SelfStockTest extends QuoteTableCase {

    static SelfcodeTable openSelfStocks(Hexin hexin) {
        TabWidget tabs = (TabWidget) hexin.findViewById(R.id.tab_ll);
        // Child 3 of the tab bar leads to frame 2201. The table is laid out before it is returned,
        // so callers can reach its row views.
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());
        SelfcodeTable table = TechSettingPageTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                SelfcodeTable.class);
        TechSettingPageTest.layOut(table);
        return table;
    }

    /** Waits until the list shows exactly these codes (in any order), and returns its data. */
    static SelfcodeTableData awaitCodes(SelfcodeTable table, List<String> codes) throws Exception {
        List<String> shown = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SelfcodeTableData data = SelfcodeTable.getAdapter(table).getData();
            if (data != null) {
                shown = new ArrayList<String>();
                for (int r = 0; r < data.rowCount; r++) {
                    shown.add(data.getText(r, 4));
                }
                // Order is ignored. Because the sizes must also match, an empty codes list matches
                // only an empty table.
                if (shown.size() == codes.size() && shown.containsAll(codes)) {
                    return data;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("list shows " + shown + ", expected " + codes);
    }

    /** Starts the program again from the logo; the disclaimer was accepted before. */
    static Hexin restart() throws Exception {
        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round starts any service the logo asked for, then takes the next started
            // activity. Activities that are not Hexin are used up and skipped, so a later round
            // sees the one after them.
            StartTest.startRequestedService();
            Intent next = shadowOf(logo).getNextStartedActivity();
            if (next != null && Hexin.class.getName().equals(next.getComponent().getClassName())) {
                Hexin hexin = Robolectric.buildActivity(Hexin.class, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                return hexin;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the logo did not open Hexin");
    }

    /**
     * The first row whose column-4 text equals code, or -1. Callers use the result as an index
     * without checking it.
     */
    static int rowOf(SelfcodeTableData data, String code) {
        for (int r = 0; r < data.rowCount; r++) {
            if (code.equals(data.getText(r, 4))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    public void addingAndDeletingASelfStockChangesTheListOfQuotesAndSurvivesARestart() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SelfcodeTable table = openSelfStocks(hexin);
        List<String> codes = new ArrayList<String>();
        String[] local = ServiceFacade.getStockCodes();
        if (local != null) {
            codes.addAll(Arrays.asList(local));
        }
        // Every stored code is passed to addStockCode with -1. The wait below then expects the
        // table to be empty.
        for (String code : new ArrayList<String>(codes)) { // start from an empty list
            ServiceFacade.addStockCode(2201, -1, code);
        }
        // Refreshing after the changes lets the table ask the server again. Until then the list
        // keeps its old rows.
        ServiceFacade.refreshSubscriptions();
        awaitCodes(table, new ArrayList<String>());

        // Added as the stock page's menu adds it (PageHost, menu 6000).
        ServiceFacade.updateStockCode(-1, 1254, "600036", "海港银行");
        ServiceFacade.updateStockCode(-1, 1254, "000002", "万家地产");
        ServiceFacade.refreshSubscriptions();
        SelfcodeTableData data = awaitCodes(table, Arrays.asList("600036", "000002"));
        int row = rowOf(data, "600036");
        assertEquals("海港银行", data.getText(row, 55));
        // The server gives 600036 a price of 34.85 and a change of -0.99%. The price is colored
        // opaque green.
        assertEquals("34.85", data.getText(row, 10));
        assertEquals("-0.99%", data.getText(row, 34818));
        assertEquals(0xff00ff00, data.getColor(row, 10));
        assertEquals(2, table.getAdapter().getCount());

        // A long press offers the deletion.
        int pos = rowOf(data, "000002");
        // A ListView's children cover only the visible rows, so the child index is the position
        // minus the first visible position.
        View rowView = table.getChildAt(pos - table.getFirstVisiblePosition());
        table.performItemClick(rowView, pos, 0); // opens the quote page; back returns to the list
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());
        // The long-click listener must report the click as handled. Its popup holds a single
        // Button, and clicking it deletes the row.
        assertTrue(table.getOnItemLongClickListener().onItemLongClick(table, rowView, pos, 0));
        ((Button) SelfcodeTable.getPopup(table).getContentView()).performClick();
        awaitCodes(table, Arrays.asList("600036"));
        assertFalse(ServiceFacade.hasStockCode("000002"));

        // The title's add button opens the search that adds a self-stock.
        Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.selfcode_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2289, Hexin.frameManager.getCurrentContainer().getFrameId());

        // A restart of the program reads the same self-stocks back from its database.
        table.onBackground();
        restart();
        assertEquals(Arrays.asList("600036"), Arrays.asList(ServiceFacade.getStockCodes()));
    }

    @Test
    public void editingPageSortsAndDeletesSelfStocksAndSavesTheOrderOnLeaving() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The editing page is inflated straight into Hexin instead of being navigated to.
        // onForeground then loads the three stored codes.
        ServiceFacade.addStockCodes(new String[] {"600000", "000001", "600519"});
        SelfcodeSetting page = (SelfcodeSetting) android.view.LayoutInflater.from(hexin)
                .inflate(R.layout.page_selfcode_setting, null);
        hexin.setContentView(page);
        page.onForeground();
        TechSettingPageTest.layOut(page);
        assertEquals(3, page.getAdapter().getCount());

        // Dragging and removing change only the page's rows. The stored codes stay 600000, 000001,
        // 600519 until the page is left.
        page.drop(0, 2); // 600000 dragged to the end
        page.remove(0);  // 000001 flung away
        android.widget.CheckBox check = (android.widget.CheckBox) page.getChildAt(0).findViewById(R.id.checkbox);
        check.setChecked(true); // 600519
        // Checking a row shows the popup, and unchecking the only checked row drops the popup to
        // null.
        assertTrue(SelfcodeSetting.getPopup(page).isShowing());
        check.setChecked(false);
        assertEquals(null, SelfcodeSetting.getPopup(page));
        assertEquals(Arrays.asList("600000", "000001", "600519"), Arrays.asList(ServiceFacade.getStockCodes()));

        check.setChecked(true);
        ((Button) SelfcodeSetting.getPopup(page).getContentView()).performClick();
        assertEquals(1, page.getAdapter().getCount());
        page.onRemove();
        assertEquals(Arrays.asList("600000"), Arrays.asList(ServiceFacade.getStockCodes()));
    }

    @Test
    public void turnedSelfStockListShowsTheQuotesInTheSyncedColumnsAndDeletesByLongPress() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        setSelfStocks("600519", "000002");
        awaitCodes(openSelfStocks(hexin), Arrays.asList("600519", "000002")); // the quote server answers
        // Turning the device makes Hexin start LandscapeActivity for frame 2238. The qualifier is
        // set only after the intent has been taken.
        hexin.onConfigurationChanged(LandscapeAndLogoutTest.turned(hexin, Configuration.ORIENTATION_LANDSCAPE));
        Intent open = shadowOf(hexin).getNextStartedActivity();
        assertEquals(2238, open.getIntExtra("landscapeFrameId", 0));
        org.robolectric.RuntimeEnvironment.setQualifiers("+land"); // the device turned: the page stays
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SelfcodeTableLandscape table = TechSettingPageTest.find(landscape.getWindow().getDecorView(),
                SelfcodeTableLandscape.class);

        BaseListModel data = awaitRows(table, 2);
        // The column ids begin with 55 and 10 and end with 4, so the code is read from the last
        // column.
        int[] ids = data.getColumnIds();
        assertEquals(55, ids[0]);
        assertEquals(4, ids[ids.length - 1]);
        assertEquals(10, ids[1]); // the synced columns: name, price, change %, ..., code
        // The rows do not come in a fixed order, so the row is chosen by the code in the last
        // column.
        int row = "600519".equals(data.stringValues[0][ids.length - 1]) ? 0 : 1;
        assertEquals("山泉酒业", data.stringValues[row][0]);
        assertEquals("1712.50", data.stringValues[row][1]);
        assertEquals("+0.74%", data.stringValues[row][2]);

        // A long press offers the deletion; the stock leaves the self-stocks and the table.
        TechSettingPageTest.layOut(table);
        // The landscape table reports the long click as handled. Clicking its popup's button
        // removes 600519 from the stored codes, leaving only 000002 in the table.
        assertTrue(table.onItemLongClick(table.listview, table.listview.getChildAt(row), row, row));
        ((Button) SelfcodeTableLandscape.getPopup(table).getContentView()).performClick();
        data = awaitRows(table, 1);
        assertEquals("000002", data.stringValues[0][ids.length - 1]);
        assertFalse(ServiceFacade.hasStockCode("600519"));
        table.onRemove();
    }

    private static BaseListModel awaitRows(SelfcodeTableLandscape table, int rows) throws Exception {
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseListModel data = table.simpleListAdapter.getModel();
            // A count match alone is not enough; the string values must be present too before the
            // model is returned.
            if (data != null && data.getRowCount() == rows && data.stringValues != null) {
                return data;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the landscape table did not show " + rows + " rows");
    }
}
