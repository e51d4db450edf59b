/*
 * Follows the money-flow tables into landscape. One test reaches a sector from the portrait DDE
 * list; the other builds the self-stocks' page directly as a LandscapeActivity, with its frame id
 * in the intent. Each test waits for the landscape table's rows in an expected code order, taps a
 * sort title in the table header, and waits for the new order.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evtanix.android.component.BankuaiDdeTable;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.GeGuDDETableLandscape;
import com.evtanix.android.component.SelfCodeDDETableLandscape;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DdeDataSet;

/** The stocks' money flow in landscape, of a sector (2795) and of the self-stocks (2796). */
@RunWith(RobolectricTestRunner.class)
public class GGDdeLandscapeTest extends QuoteTableCase {

    @Test
    public void aSectorsStocksTurnedToLandscapeListTheirMoneyFlowAndSortByTheTappedTitle() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // Entry 4 of the 行情 title popup opens the sectors' DDE table. Its data is polled until
        // rows arrive, and column code 55 holds the sector name.
        openFromQuotesTitle(hexin, 4);
        BankuaiDdeTable sectors = onPage(BankuaiDdeTable.class);
        DdeDataSet data = awaitValue(() -> BankuaiDdeTable.getAdapter(sectors).getData(),
                d -> d != null && d.rowCount != 0);
        assertEquals("银行", data.getText(0, 55));
        TechSettingPageTest.layOut(sectors);
        // The click needs laid-out children, so layOut comes first; row 0, 银行, opens the sector's
        // stocks at 2793.
        sectors.performItemClick(sectors.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2793, Hexin.frameManager.getCurrentContainer().getFrameId());

        // The device turns: Hexin opens the paired landscape page for the sector shown.
        hexin.onConfigurationChanged(LandscapeAndLogoutTest.turned(hexin, Configuration.ORIENTATION_LANDSCAPE));
        // The landscape page is reached only through this started intent, whose landscapeFrameId
        // extra names the paired frame.
        Intent open = shadowOf(hexin).getNextStartedActivity();
        assertEquals(2795, open.getIntExtra("landscapeFrameId", 0));
        // The qualifier is set before the activity is built, so its resources resolve for
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2795, landscape.landscapeManager.getCurrentContainer().getFrameId());
        GeGuDDETableLandscape table = SettingsTest.find(landscape.getWindow().getDecorView(),
                GeGuDDETableLandscape.class);

        // The sector's stocks by change, high to low, as the portrait page; then DDX low to high.
        RankingTest.awaitRows(table, 6, Arrays.asList("600000", "600036", "000001"));
        TechSettingPageTest.layOut(table);
        LinearLayout sortTitles = (LinearLayout) DragableListViewItemExt.getSortView(table.header);
        // A first tap on a new title sorts high to low, and the second turns it to low to high,
        // reversing the codes' order.
        sortTitles.getChildAt(2).performClick();
        sortTitles.getChildAt(2).performClick();
        RankingTest.awaitRows(table, 6, Arrays.asList("000001", "600036", "600000"));
        // The chosen column is saved in shared preferences under zjlx_gg_order_by_id, so the
        // expected value is the column code the tapped title sorts by.
        assertEquals(34313, unnamed.SharedPrefs.getInt(hexin, "_sp_hexin_table", "zjlx_gg_order_by_id", 0));
    }

    @Test
    public void selfStocksMoneyFlowInLandscapeListsTheSelfStocksAndSortsByTheTappedTitle() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // The three codes are given in an order unlike both expected sorts, so a passing check
        // shows sorting rather than list order.
        setSelfStocks("600519", "000001", "000002");
        RuntimeEnvironment.setQualifiers("+land"); // as Hexin turns 自选DDE (2794) to 2796
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class,
                new Intent(hexin, LandscapeActivity.class).putExtra("landscapeFrameId", 2796)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SelfCodeDDETableLandscape table = SettingsTest.find(landscape.getWindow().getDecorView(),
                SelfCodeDDETableLandscape.class);

        // By change high to low while no order is saved, then by DDX high to low.
        RankingTest.awaitRows(table, 6, Arrays.asList("000002", "600519", "000001"));
        TechSettingPageTest.layOut(table);
        ((LinearLayout) DragableListViewItemExt.getSortView(table.header)).getChildAt(2).performClick();
        RankingTest.awaitRows(table, 6, Arrays.asList("600519", "000002", "000001"));
    }
}
