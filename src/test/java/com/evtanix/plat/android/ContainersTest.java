/*
 * Tests the market pages that the 行情 title popup opens, through QuoteTableCase's helpers for
 * opening a page and awaiting its codes. It covers the ranking container's market and sort
 * drop-down and the DDE container's column drop-down. It also covers the industries page, common
 * stock picking with its criteria, the self-stocks' holdings, and how the common-use adapter fills
 * and colours rows. Answers come back asynchronously, so each test idles the main looper or polls
 * until the expected codes appear. It then checks what the containers save under SharedPrefs keys
 * in "_sp_hexin_table".
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AssociatedExpandableList;
import com.evtanix.android.component.GGDdeContainer;
import com.evtanix.android.component.JiShiDDETable;
import com.evtanix.android.component.MarketOrderNaviBar;
import com.evtanix.android.component.MarketTable;
import com.evtanix.android.component.MarketTableContainer;
import com.evtanix.android.component.SelectStockInCommonUseTable;
import com.evtanix.android.component.SimpleIndustry;
import com.evtanix.android.component.StockListBoardSimpleIndustry;
import com.evtanix.android.component.StockHoldTable;
import com.evtanix.android.view.TabWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CommonUseTableAdapter;
import unnamed.CommonUseTableData;
import unnamed.ProductAdapter;
import unnamed.SharedPrefs;
import unnamed.SimpleIndustryData;

/** The drop-downs of the ranking (2203) and 即时DDE (2246) pages' containers; the industries 2798, the common stock picking 2236
 * and the self-stocks' holdings 2799. */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest extends QuoteTableCase {

    /** Opens the market page at this index of the 行情 title's popup. */
    static View openMarketPage(Hexin hexin, int index) {
        // Picks the popup entry at this index, then returns the view of whichever container is now
        // current.
        openFromQuotesTitle(hexin, index);
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    @Test
    public void rankingsMarketSettingDropDownListsTheChosenMarket() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        View page = openMarketPage(hexin, 1);
        assertEquals(2203, Hexin.frameManager.getCurrentContainer().getFrameId());
        MarketTableContainer container = SettingsTest.find(page, MarketTableContainer.class);
        MarketTable table = SettingsTest.find(page, MarketTable.class);
        // Before any setting, the ranking lists all seven codes in this order.
        RankingTest.awaitCodes(table, Arrays.asList("000002", "600000", "600519", "601318", "600036",
                "000001", "300750"));

        container.findViewById(R.id.market_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup shows only after the main looper has run the click's posted work.
        assertEquals(true, container.getPopup().isShowing());
        View content = container.getPopup().getContentView();
        AssociatedExpandableList settings = (AssociatedExpandableList) content.findViewById(R.id.market_setting_list);
        // Calls the list's child-click handler directly, with a throwaway LinearLayout as the
        // clicked view; the numbers are group position, child position and id.
        settings.onChildClick(settings.mList, new LinearLayout(hexin), 1, 1, 1); // 上证A股
        // OK applies the choices and closes the popup.
        content.findViewById(R.id.market_setting_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, container.getPopup().isShowing());
        // Only the four codes beginning with 6 remain of the seven listed before.
        RankingTest.awaitCodes(table, Arrays.asList("600000", "600519", "601318", "600036"));
        // The chosen market is saved as 1 under gg_market_id.
        assertEquals(1, SharedPrefs.getInt(hexin, "_sp_hexin_table", "gg_market_id", 0));
        MarketOrderNaviBar bar = SettingsTest.find(page, MarketOrderNaviBar.class);
        assertEquals("上证A股", ((TextView) bar.findViewById(R.id.navi_first_label)).getText().toString());
    }

    @Test
    public void anotherMarketOfTheSameKindKeepsTheSortColumnPickedInTheDropDown() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        View page = openMarketPage(hexin, 1);
        MarketTableContainer container = SettingsTest.find(page, MarketTableContainer.class);
        MarketTable table = SettingsTest.find(page, MarketTable.class);
        container.findViewById(R.id.market_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = container.getPopup().getContentView();
        AssociatedExpandableList settings = (AssociatedExpandableList) content.findViewById(R.id.market_setting_list);
        settings.onChildClick(settings.mList, new LinearLayout(hexin), 1, 1, 1); // 上证A股
        settings.onChildClick(settings.mList, new LinearLayout(hexin), 2, 1, 1); // 现价
        // The market is picked again after the sort column; the test expects the sort column to
        // carry over to the new market.
        settings.onChildClick(settings.mList, new LinearLayout(hexin), 1, 2, 2); // 深证A股
        content.findViewById(R.id.market_setting_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RankingTest.awaitCodes(table, Arrays.asList("300750", "000001", "000002"));
        // After 现价 was chosen, the saved sort id must read 10.
        assertEquals(10, SharedPrefs.getInt(hexin, "_sp_hexin_table", "market_order_by_id", 0));
        MarketOrderNaviBar bar = SettingsTest.find(page, MarketOrderNaviBar.class);
        assertEquals("深证A股", ((TextView) bar.findViewById(R.id.navi_first_label)).getText().toString());
    }

    @Test
    public void ddeTitleDropsDownTheColumnsAndTheTableSortsByTheChosenOne() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        View page = openMarketPage(hexin, 2);
        assertEquals(2246, Hexin.frameManager.getCurrentContainer().getFrameId());
        GGDdeContainer container = SettingsTest.find(page, GGDdeContainer.class);
        JiShiDDETable table = SettingsTest.find(page, JiShiDDETable.class);
        // Before any choice, the table is sorted by DDX, the column its title shows.
        awaitCodes(table, Arrays.asList("600519", "600000", "000002", "600036", "000001"));
        assertEquals("DDX", ((TextView) page.findViewById(R.id.ggdde_text)).getText().toString());

        page.findViewById(R.id.ggdde_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, container.getPopup().isShowing());
        // While the popup is open the alternate title replaces the main one; choosing a column
        // swaps them back.
        assertEquals(View.GONE, page.findViewById(R.id.ggdde_main).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ggdde_alt).getVisibility());

        ListView columns = (ListView) container.getPopup().getContentView();
        // Position 1 of the column list is DDY; no row view is passed.
        columns.performItemClick(null, 1, 1); // DDY
        shadowOf(Looper.getMainLooper()).idle();
        awaitCodes(table, Arrays.asList("000002", "600519", "600000", "600036", "000001"));
        // The chosen column's order id is saved as 3240 under zjlx_liquidity_order_by_id.
        assertEquals(3240, SharedPrefs.getInt(hexin, "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0));
        assertEquals("DDY", ((TextView) page.findViewById(R.id.ggdde_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ggdde_main).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ggdde_alt).getVisibility());
    }

    @Test
    public void industriesFromTheQuotesTitleShowTheLeadersAndASectorOpensItsStocks() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        View page = openMarketPage(hexin, 5);
        assertEquals(2798, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockListBoardSimpleIndustry board = SettingsTest.find(page, StockListBoardSimpleIndustry.class);
        SimpleIndustry industry = SettingsTest.find(page, SimpleIndustry.class);
        // Polls up to 1600 times, 25 ms apart (about 40 s), until the strip has children, and does
        // not fail on its own if time runs out; the asserts below then report it.
        for (int i = 0; i < 1600 && industry.getStrip().getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        SimpleIndustryData data = board.getData();
        List<String> names = new ArrayList<String>();
        for (int r = 0; r < data.rowCount; r++) {
            // Column 55 holds each row's industry name.
            names.add(data.getText(r, 55));
        }
        assertEquals(Arrays.asList("酒业", "银行", "保险", "地产", "电池"), names);
        // Asking for row 7, beyond the five loaded rows, gives "--" rather than an error.
        assertEquals("--", data.getText(7, 55));
        assertEquals(3, industry.getStrip().getChildCount());
        // Strip child 1 shows the industry's name and its change on two lines.
        assertEquals("银行\n+0.85%", ((TextView) industry.getStrip().getChildAt(1)).getText().toString());

        // Clicking row 1 opens that industry's stock list, frame 2221.
        board.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2221, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void commonStockPickingListsTheStocksOfTheChosenCriterionAndSaysWhenNoneIsPicked() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        View page = openMarketPage(hexin, 6);
        assertEquals(2236, Hexin.frameManager.getCurrentContainer().getFrameId());
        SelectStockInCommonUseTable table = SettingsTest.find(page, SelectStockInCommonUseTable.class);
        // 5日涨幅: every stock rose over five days, the most first.
        CommonUseTableData data = awaitPicked(table, Arrays.asList("000002", "600000", "600519", "601318", "600036",
                "000001", "300750"));
        // Column 35281 holds the 5-day change, and the first stock rose the most.
        assertEquals("+6.04%", data.getText(0, 35281));
        // Laying the table out gives it child views. Child 0 is the row that opens the criterion
        // choice, as chooseCriterion uses, so child 1 shows the first stock.
        TechSettingPageTest.layOut(table);
        TextView value = (TextView) table.getChildAt(1).findViewById(R.id.commontable_price);
        assertEquals("+6.04%", value.getText().toString());
        // A rise is drawn in red; at 609 a fall is drawn in green.
        assertEquals(android.graphics.Color.RED, value.getCurrentTextColor());

        chooseCriterion(table, 3); // 10日跌幅: all but 000002 fell, the most first
        awaitPicked(table, Arrays.asList("300750", "000001", "600036", "601318", "600519", "600000"));
        TechSettingPageTest.layOut(table);
        value = (TextView) table.getChildAt(1).findViewById(R.id.commontable_price);
        assertEquals("-5.31%", value.getText().toString());
        assertEquals(android.graphics.Color.GREEN, value.getCurrentTextColor());

        chooseCriterion(table, 2); // 5日跌幅: none fell
        // The criterion picks no stocks, so the table is empty before the alert is shown.
        awaitPicked(table, new ArrayList<String>());
        AlertDialog dialog = TradeSteps.awaitAlert("今日没有选出股票");
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing it records the criterion's table type (2, fell) under the page's frame id.
        java.io.InputStream in = hexin.openFileInput("saveNetTimeout.txt");
        String record = new String(in.readAllBytes(), "UTF-8");
        in.close();
        // Passing the record as the assertion message prints the file's text if the check fails.
        assertTrue(record, record.contains(".2236.2\t"));
    }

    @Test
    public void selfStocksHoldButtonListsTheSignedInUsersHoldings() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The holdings need the platform login.
        TradeSteps.platformLogin("300100001", "111111");

        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.selfcode_hold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2799, Hexin.frameManager.getCurrentContainer().getFrameId());
        final StockHoldTable table = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                StockHoldTable.class);
        // Waits until the adapter lists two holdings.
        IpoTest.await("the holdings", () -> table.listview.getAdapter().getCount() == 2);
        LinearLayout row = (LinearLayout) table.listview.getAdapter().getView(1, null, table.listview);
        assertEquals("山泉酒业", ProductAdapter.cellOf(row, 0).getText().toString());
        // The header is a separate view, so its first cell holds the column title, not a stock.
        assertEquals("证券名称", ProductAdapter.cellOf((LinearLayout) table.header.getChildAt(0), 0).getText().toString());
    }

    /** The value cell by table type: 1/2 a change coloured by its sign, 3 the server's colour, 4 the price. */
    @Test
    public void commonUseRowsCutLongNamesAndColourTheirValueByTableType() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        SelectStockInCommonUseTable table = SettingsTest.find(openMarketPage(hexin, 6),
                SelectStockInCommonUseTable.class);
        awaitPicked(table, Arrays.asList("000002", "600000", "600519", "601318", "600036", "000001", "300750"));
        CommonUseTableAdapter adapter = SelectStockInCommonUseTable.getTableAdapter(table);
        // Builds the table data by hand, so the values and colours of each case are known exactly.
        CommonUseTableData data = new CommonUseTableData(table);
        data.rowCount = 2;
        data.columnCount = SelectStockInCommonUseTable.getColumnIds().length;
        data.texts = new String[2][data.columnCount];
        data.colors = new int[2][data.columnCount];
        String[][] cells = { { "长长长长长名字", "600001", "9.99", "0.00%", "--" }, { "短名", "600002", "5.00", "-0.50%", "1.5" } };
        int[] at = { 0, 1, 2, 3, 9 }; // name, code, price, 5-day change (35281), type 3's 5-day column (35285)
        for (int r = 0; r < 2; r++) {
            // Every cell starts as "--", so any column not set below reads as missing.
            java.util.Arrays.fill(data.texts[r], "--");
            for (int c = 0; c < at.length; c++) {
                data.texts[r][at[c]] = cells[r][c];
            }
        }
        // The colour is given without an alpha byte; at 675 it reads back as 0xFF0000FF, fully
        // opaque.
        data.colors[1][9] = 0x0000FF;
        adapter.setTableData(data);

        View row = adapter.getView(0, null, table);
        // A seven-character name is cut to its first five characters plus "..".
        assertEquals("长长长长长..", ((TextView) row.findViewById(R.id.commontable_name)).getText().toString());
        TextView value = (TextView) row.findViewById(R.id.commontable_price);
        // The 0.00% change has no sign, so the value is white; at 670 the -0.50% of row 1 is
        // green.
        assertEquals(android.graphics.Color.WHITE, value.getCurrentTextColor()); // no change
        value = (TextView) adapter.getView(1, null, table).findViewById(R.id.commontable_price);
        assertEquals(android.graphics.Color.GREEN, value.getCurrentTextColor());

        // Type 3 shows column 9's text in the colour stored with it.
        table.tableType = 3;
        value = (TextView) adapter.getView(1, null, table).findViewById(R.id.commontable_price);
        assertEquals("1.5", value.getText().toString());
        assertEquals(0xFF0000FF, value.getCurrentTextColor());
        // Type 4 shows the price column, 5.00, instead of a change.
        table.tableType = 4;
        assertEquals("5.00", ((TextView) adapter.getView(1, null, table).findViewById(R.id.commontable_price))
                .getText().toString());
        // A row past the loaded ones reads as "--" and keeps the title as its name.
        row = adapter.getView(5, null, table);
        assertEquals("股票名称", ((TextView) row.findViewById(R.id.commontable_name)).getText().toString());
        assertEquals("--", ((TextView) row.findViewById(R.id.commontable_code)).getText().toString());
    }

    private static void chooseCriterion(SelectStockInCommonUseTable table, int which) {
        // Clicking child 0 opens the criterion dialog; which is the position of the choice in its
        // list.
        table.performItemClick(table.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CommonUseTableData awaitPicked(SelectStockInCommonUseTable table, List<String> codes)
            throws Exception {
        // Polls the adapter's table data until column 4, the code, lists exactly these codes, and
        // returns that data for further checks.
        return awaitCodes(() -> SelectStockInCommonUseTable.getTableAdapter(table).getTableData(),
                data -> column(data.rowCount, r -> data.getText(r, 4)), codes);
    }

    private static void awaitCodes(JiShiDDETable table, List<String> codes) throws Exception {
        // Does the same for the DDE table, reading the codes from column 4 of its adapter's model.
        awaitCodes(() -> JiShiDDETable.getAdapter(table).getModel(),
                model -> column(model.rowCount, r -> model.getCellText(r, 4)), codes);
    }
}
