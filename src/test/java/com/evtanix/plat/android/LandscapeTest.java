/*
 * Tests that the page the user is on in portrait decides which landscape frame opens. It also
 * checks what the landscape page shows and where turning back or pressing back leads. The helper
 * turn asks Hexin to turn, checks the requested frame, and builds the LandscapeActivity with
 * landscape resource qualifiers. Data arrives asynchronously, so awaitValue from QuoteTableCase
 * polls until a value passes its check. The checks cover a stock's intraday curve and return with
 * the same stock, the index table, and a sector's stocks, where back inside landscape opens the
 * sectors list.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.evtanix.android.component.BankuaiGGTable;
import com.evtanix.android.component.BankuaiTable;
import com.evtanix.android.component.CurveCtrl;
import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.HeadlineTest;
import com.evtanix.android.component.StockIndexTable;
import com.evtanix.android.view.TabWidget;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StockIndexTableData;

/** The pages the device turns to, from the portrait page the user is on. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeTest extends QuoteTableCase {

    /** Turns Hexin to landscape and opens the landscape activity it asks for, as the system would. */
    static LandscapeActivity turn(Hexin hexin, int landscapeFrame) {
        // The intent must be taken from Hexin before the activity is built, since it names the
        // landscape frame. The qualifier is set first so the new activity inflates its landscape
        // resources.
        hexin.onConfigurationChanged(LandscapeAndLogoutTest.turned(hexin, Configuration.ORIENTATION_LANDSCAPE));
        Intent open = shadowOf(hexin).getNextStartedActivity();
        assertEquals(landscapeFrame, open.getIntExtra("landscapeFrameId", 0));
        RuntimeEnvironment.setQualifiers("+land");
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(landscapeFrame, landscape.landscapeManager.getCurrentContainer().getFrameId());
        return landscape;
    }

    @Test
    public void turningAStocksIntradayShowsItsCurveInLandscapeAndTurningBackKeepsTheStock() throws Exception {
        View quote = HeadlineTest.openQuote("600000", true);
        // The view tagged with the intraday frame number opens that frame when clicked.
        quote.findViewWithTag("2214").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2214, Hexin.frameManager.getCurrentContainer().getFrameId());
        Hexin hexin = Hexin.getInstance();
        LandscapeActivity landscape = turn(hexin, 2215);
        // The stock code travels in the intent, so the landscape curve shows the same stock.
        assertEquals("600000", landscape.getIntent().getStringExtra("stockCode"));
        CurveCtrl curve = SettingsTest.find(landscape.getWindow().getDecorView(), CurveCtrl.class);
        // The price starts at 0 and is polled until nonzero; 10.12 is then compared within 1e-9.
        assertEquals(10.12, awaitValue(() -> curve.getCurrentNewPrice(), p -> p != 0), 1e-9);

        // Portrait qualifiers are restored before turning back, so later inflation uses portrait
        // resources.
        RuntimeEnvironment.setQualifiers("+port");
        landscape.onConfigurationChanged(LandscapeAndLogoutTest.turned(landscape, Configuration.ORIENTATION_PORTRAIT));
        Intent result = shadowOf(landscape).getResultIntent();
        assertEquals(2214, result.getIntExtra("portraitFrameId", 0));
        assertEquals("600000", result.getStringExtra("stockCode"));
        // The result is delivered against the intent that started the landscape activity, as Hexin
        // requested it.
        shadowOf(hexin).receiveResult(landscape.getIntent(), shadowOf(landscape).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2214, Hexin.frameManager.getCurrentContainer().getFrameId());
        // The returned portrait frame shows the stock code as its subtitle.
        assertEquals("600000", Hexin.frameManager.getCurrentContainer().getSubtitle());
    }

    @Test
    public void turningTheIndicesShowsTheirTableInLandscape() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LandscapeActivity landscape = turn(hexin, 2239);
        StockIndexTable table = SettingsTest.find(landscape.getWindow().getDecorView(), StockIndexTable.class);
        StockIndexTableData data = awaitValue(() -> StockIndexTable.getAdapter(table).getData(),
                d -> d != null && d.rowCount != 0);
        assertEquals("上证指数", data.getText(0, 55));
    }

    /** A sector's stocks (2221) turn to 2242; back there opens the sectors in landscape (2241). */
    @Test
    public void aSectorsStocksTurnToLandscapeAndBackOpensTheSectors() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // The recommend page is inflated on its own only to reach its grid; grid position 6 opens
        // the sectors page.
        FirstPageSp more = (FirstPageSp) android.view.LayoutInflater.from(hexin).inflate(R.layout.first_page_recommend, null);
        ((GridView) more.findViewById(R.id.stock_query_gridview)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        BankuaiTable sectors = onPage(BankuaiTable.class);
        awaitValue(() -> sectors.getBankuaiAdapter().getData(), d -> d != null && d.rowCount != 0);
        // The table is laid out so that it has child views to click.
        TechSettingPageTest.layOut(sectors);
        sectors.performItemClick(sectors.getChildAt(1), 1, 1); // 银行
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2221, Hexin.frameManager.getCurrentContainer().getFrameId());

        LandscapeActivity landscape = turn(hexin, 2242);
        BankuaiGGTable stocks = SettingsTest.find(landscape.getWindow().getDecorView(), BankuaiGGTable.class);
        RankingTest.awaitCodes(stocks, Arrays.asList("600000", "600036", "000001"));

        // Back inside the landscape activity moves to the sectors frame 2241 instead of ending the
        // activity.
        landscape.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2241, landscape.landscapeManager.getCurrentContainer().getFrameId());
        BankuaiTable turned = SettingsTest.find(landscape.landscapeManager.getCurrentContainer().getContainer(),
                BankuaiTable.class);
        // The landscape sectors table is expected to fill with 5 rows.
        assertEquals(5, awaitValue(() -> turned.getBankuaiAdapter().getData(), d -> d != null && d.rowCount != 0).rowCount);
    }
}
