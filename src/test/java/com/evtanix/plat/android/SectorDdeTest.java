/*
 * Robolectric tests for the DDE and sector tables of a connected program. They cover the landscape
 * sector and stock DDE tables with sortable column titles, the stock DDE page opened from the
 * quotes title, the hot-sector list that leads to a sector's stocks and their money flow, and the
 * sector DDE page. Each test starts with FuturesListsTest.startConnected and opens its page either
 * through LandscapeActivity with a landscapeFrameId extra or through the program's navigation. It
 * then polls the page's model until the server's rows arrive, mostly with awaitValue or
 * awaitNames. Sorting is driven by clicking the children of the header's sort view, and row views
 * are read after TechSettingPageTest.layOut.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.BanKuaiDDELandscape;
import com.evtanix.android.component.BankuaiDdeTable;
import com.evtanix.android.component.BankuaiGGDDETable;
import com.evtanix.android.component.BankuaiGGTable;
import com.evtanix.android.component.BankuaiTable;
import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.MarketTable;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.JiShiDDETable;
import com.evtanix.android.component.JiShiDDETableLandscape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BankuaiData;
import unnamed.BaseListModel;
import unnamed.DdeDataSet;
import unnamed.MarketTableData;
import unnamed.StockTableModel;
import unnamed.DdeTableModel;
import unnamed.ProductAdapter;

/** The sector DDE landscape table (2249), sorted by the column title tapped. */
@RunWith(RobolectricTestRunner.class)
public class SectorDdeTest extends QuoteTableCase {

    /** Waits until the table's rows are these sector names in this order. */
    static void awaitNames(BanKuaiDDELandscape table, List<String> names) throws Exception {
        // The last list seen is kept so that a timeout can say what the table showed instead.
        List<String> shown = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter, its model or the model's values may still be missing on an early round;
            // such a round simply counts as not yet.
            BaseListModel model = table.simpleListAdapter != null ? table.simpleListAdapter.getModel() : null;
            if (model != null && model.getValues() != null) {
                shown = new ArrayList<String>();
                for (int r = 0; r < model.getRowCount(); r++) {
                    // Column 0 of each row holds the sector name, and the order must match
                    // exactly.
                    shown.add(model.getValues()[r][0]);
                }
                if (shown.equals(names)) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("table shows " + shown + ", expected " + names);
    }

    @Test
    public void sectorDdeListsTheSectorsAndSortsByTheTappedColumn() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // As Hexin turns a sector DDE page (2247) to its landscape page, the device turned.
        RuntimeEnvironment.setQualifiers("+land");
        // The extra names the landscape frame, and the assertion below checks that the landscape
        // manager really shows 2249.
        Intent open = new Intent(hexin, LandscapeActivity.class).putExtra("landscapeFrameId", 2249);
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2249, landscape.landscapeManager.getCurrentContainer().getFrameId());
        BanKuaiDDELandscape table = SettingsTest.find(landscape.getWindow().getDecorView(),
                BanKuaiDDELandscape.class);

        // The page's own order: change in percent, high to low.
        awaitNames(table, Arrays.asList("酒业", "银行", "保险", "地产", "电池"));

        // DDX (the third column) high to low, then low to high.
        TechSettingPageTest.layOut(table);
        // Layout comes first, so the header's sort view and its title children exist to be
        // clicked.
        LinearLayout titles = (LinearLayout) DragableListViewItemExt.getSortView(table.header);
        // Child 1 of the sort view is the DDX title, while the matching cell in the header's first
        // row is index 2. One click sorts high to low and appends "↓"; a second click reverses the
        // order.
        titles.getChildAt(1).performClick();
        awaitNames(table, Arrays.asList("银行", "酒业", "保险", "地产", "电池"));
        assertEquals("DDX↓", ProductAdapter.cellOf((LinearLayout) table.header.getChildAt(0), 2).getText().toString());
        titles.getChildAt(1).performClick();
        awaitNames(table, Arrays.asList("电池", "地产", "保险", "酒业", "银行"));

        // The restore view goes back to the page's own order.
        DragableListViewItemExt.getRestoreView(table.header).performClick();
        // After the restore the order is again the one from the start, and the arrow is gone from
        // the DDX title.
        awaitNames(table, Arrays.asList("酒业", "银行", "保险", "地产", "电池"));
        assertEquals("DDX", ProductAdapter.cellOf((LinearLayout) table.header.getChildAt(0), 2).getText().toString());
    }

    @Test
    public void stockDdeFromTheQuotesTitleListsTheStocksByDdx() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // Title index 2 leads to frame 2246, the stock DDE page.
        openFromQuotesTitle(hexin, 2);
        assertEquals(2246, Hexin.frameManager.getCurrentContainer().getFrameId());
        JiShiDDETable table = onPage(JiShiDDETable.class);

        // awaitValue yields the model once it holds at least one row.
        DdeTableModel model = awaitValue(() -> JiShiDDETable.getAdapter(table).getModel(),
                m -> m != null && m.rowCount > 0);
        List<String> shown = new ArrayList<String>();
        for (int r = 0; r < model.rowCount; r++) {
            // Column 4 holds the codes, listed here in the order the server's DDX values give.
            shown.add(model.getCellText(r, 4));
        }
        assertEquals(Arrays.asList("600519", "600000", "000002", "600036", "000001"), shown);
        TechSettingPageTest.layOut(table);
        // The first row, 600519, shows 0.80 in its change-percent view.
        assertEquals("0.80", ((android.widget.TextView) table.getChildAt(0)
                .findViewById(R.id.list_item_new_price_change_percent_view)).getText().toString());
    }

    @Test
    public void hotSectorsListTheSectorsByChangeAndASectorOpensItsStocksAndTheirMoneyFlow() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // The recommend page is inflated only to click its grid. Item 6 opens the hot sectors,
        // frame 2204.
        FirstPageSp more = (FirstPageSp) android.view.LayoutInflater.from(hexin).inflate(R.layout.first_page_recommend, null);
        ((GridView) more.findViewById(R.id.stock_query_gridview)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2204, Hexin.frameManager.getCurrentContainer().getFrameId());
        BankuaiTable sectors = onPage(BankuaiTable.class);
        BankuaiData data = awaitValue(() -> sectors.getBankuaiAdapter().getData(),
                d -> d != null && d.rowCount != 0);
        List<String> names = new ArrayList<String>();
        for (int r = 0; r < data.rowCount; r++) {
            // Column 55 holds the sector names, in the page's own order.
            names.add(data.getText(r, 55));
        }
        assertEquals(Arrays.asList("酒业", "银行", "保险", "地产", "电池"), names);
        TechSettingPageTest.layOut(sectors);
        // Row 1 is 银行, whose second value shows 0.85%.
        assertEquals("银行", ((TextView) sectors.getChildAt(1).findViewById(R.id.symbol_name)).getText().toString());
        assertEquals("0.85%", ((TextView) sectors.getChildAt(1).findViewById(R.id.bankuai_value_secondshow))
                .getText().toString());

        // Tapping row 1 opens frame 2221 with that sector's stocks. RankingTest.awaitCodes waits
        // for their codes in this order.
        sectors.performItemClick(sectors.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2221, Hexin.frameManager.getCurrentContainer().getFrameId());
        BankuaiGGTable stocks = onPage(BankuaiGGTable.class);
        MarketTableData rows = RankingTest.awaitCodes(stocks, Arrays.asList("600000", "600036", "000001"));
        assertEquals("深南银行", rows.getText(2, 55));
        android.view.View page = Hexin.frameManager.getCurrentContainer().getContainer();
        // The title carries the tapped sector's name, and the column header starts on 涨幅.
        assertEquals("银行", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("涨幅", ((TextView) page.findViewById(R.id.zdf)).getText().toString());

        // The button turns to the sector's stocks by money flow, the change first; the arrow shows DDX.
        page.findViewById(R.id.goto_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The money-flow page is frame 2793, and it lists the same three codes in the same order
        // as 2221.
        assertEquals(2793, Hexin.frameManager.getCurrentContainer().getFrameId());
        android.view.View ddePage = Hexin.frameManager.getCurrentContainer().getContainer();
        BankuaiGGDDETable dde = SettingsTest.find(ddePage, BankuaiGGDDETable.class);
        StockTableModel model = awaitValue(() -> BankuaiGGDDETable.getAdapter(dde).getDataSource(),
                d -> d != null && d.rowCount != 0);
        assertEquals(Arrays.asList("600000", "600036", "000001"), Arrays.asList(model.getValue(0, 4),
                model.getValue(1, 4), model.getValue(2, 4)));
        TechSettingPageTest.layOut(dde);
        android.view.View row = dde.getChildAt(2);
        assertEquals("深南银行", ((TextView) row.findViewById(R.id.text_top)).getText().toString());
        assertEquals("0.23", ((TextView) row.findViewById(R.id.text_change)).getText().toString());
        // Clicking important_hint on row 2 changes its text_change from 0.23 to 0.45 and the
        // header from 涨幅 to DDX. The table is laid out again so the row is read after the change.
        row.findViewById(R.id.important_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TechSettingPageTest.layOut(dde);
        assertEquals("0.45", ((TextView) dde.getChildAt(2).findViewById(R.id.text_change)).getText().toString());
        assertEquals("DDX", ((TextView) ddePage.findViewById(R.id.zdf)).getText().toString());
    }

    @Test
    public void ddeInLandscapeSortsByTheTappedTitleAndKeepsItForTheDdeTable() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        RuntimeEnvironment.setQualifiers("+land"); // as Hexin turns 即时DDE (2246) to 2248
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class,
                new Intent(hexin, LandscapeActivity.class).putExtra("landscapeFrameId", 2248)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JiShiDDETableLandscape table = SettingsTest.find(landscape.getWindow().getDecorView(),
                JiShiDDETableLandscape.class);
        // DDX high to low first
        RankingTest.awaitRows(table, 6, Arrays.asList("600519", "600000", "000002", "600036", "000001"));

        TechSettingPageTest.layOut(table);
        ((LinearLayout) DragableListViewItemExt.getSortView(table.header)).getChildAt(1).performClick(); // 涨幅
        RankingTest.awaitRows(table, 6, Arrays.asList("000002", "600000", "600519", "600036", "000001"));
        // The tapped title's id, 34818, is stored under zjlx_liquidity_order_by_id in the
        // _sp_hexin_table preferences, so the choice outlives this table.
        assertEquals(34818, unnamed.SharedPrefs.getInt(hexin, "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0));
    }

    @Test
    public void sectorDdeFromTheQuotesTitleListsTheSectorsByDdxAndASectorOpensItsStocksMoneyFlow() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // Title index 4 leads to frame 2247, the sector DDE page.
        openFromQuotesTitle(hexin, 4);
        assertEquals(2247, Hexin.frameManager.getCurrentContainer().getFrameId());

        BankuaiDdeTable table = onPage(BankuaiDdeTable.class);
        DdeDataSet data = awaitValue(() -> BankuaiDdeTable.getAdapter(table).getData(),
                d -> d != null && d.rowCount != 0);
        List<String> names = new ArrayList<String>();
        for (int r = 0; r < data.rowCount; r++) {
            names.add(data.getText(r, 55));
        }
        // Here 银行 leads, whereas the hot-sector list above puts 酒业 first; the same five sectors
        // come in another order.
        assertEquals(Arrays.asList("银行", "酒业", "保险", "地产", "电池"), names);
        TechSettingPageTest.layOut(table);
        android.view.View row = table.getChildAt(1);
        // Row 1's price view shows "+2.10%" and its change-percent view shows "0.45".
        assertEquals("+2.10%", ((TextView) row.findViewById(R.id.list_item_new_price_view)).getText().toString());
        assertEquals("0.45", ((TextView) row.findViewById(R.id.list_item_new_price_change_percent_view)).getText().toString());

        // Row 1 opens frame 2793 again, now with only that sector's single stock.
        table.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2793, Hexin.frameManager.getCurrentContainer().getFrameId());
        BankuaiGGDDETable stocks = onPage(BankuaiGGDDETable.class);
        StockTableModel model = awaitValue(() -> BankuaiGGDDETable.getAdapter(stocks).getDataSource(),
                d -> d != null && d.rowCount != 0);
        assertEquals(1, model.rowCount);
        assertEquals("山泉酒业", model.getValue(0, 55));
    }
}
