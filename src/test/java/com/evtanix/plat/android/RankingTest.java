/*
 * Drives the quote tables through Robolectric. Each test starts a connected Hexin, reaches a table
 * page by clicking a grid cell, a tab or a title, and then polls the table's data until the
 * expected rows appear. The main looper is idled after each click so that posted UI work and frame
 * switches run before anything is checked. Sort choices go through choose, which opens the
 * navigation bar's dialog and clicks one of its items. awaitRows polls the landscape column
 * table's model in the same way that awaitCodes polls the portrait table. Frame ids are read from
 * the static Hexin.frameManager.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.MarketOrderNaviBar;
import com.evtanix.android.component.MarketTable;
import com.evtanix.android.component.MarketTableBase;
import com.evtanix.android.component.MarketTableLandscape;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.StockIndexTable;
import com.evtanix.android.component.StockTableContainer;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleByOnClickList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BaseListModel;
import unnamed.MarketTableBaseData;
import unnamed.SharedPrefs;
import unnamed.MarketTableData;
import unnamed.StockIndexTableData;

/** The ranking table (frame 2203) sorted by the column chosen in its title bar. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends QuoteTableCase {

    /** Waits until the table shows these codes in this order, and returns its data. */
    static MarketTableData awaitCodes(MarketTable table, List<String> codes) throws Exception {
        // Reads the adapter's data again on each poll and maps every row to its text in column 4,
        // so the list compared with codes is the code column in display order. The overload that
        // takes the supplier, the extractor and the expected list does the waiting.
        return awaitCodes(() -> MarketTable.getAdapter(table).getData(),
                data -> column(data.rowCount, r -> data.getText(r, 4)), codes);
    }

    /**
     * Picks a sort column through the navigation bar. Clicking the bar shows an AlertDialog, and
     * the item at index column in that dialog's list is clicked. Picking the index that is already
     * in use flips the direction, as the first test shows.
     */
    private static void choose(MarketOrderNaviBar bar, int column) {
        bar.performClick();
        // Runs the click's posted work so the dialog exists before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(column);
        // Lets the work posted by the item click run before the caller starts polling for the new
        // order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rankingListsTheStocksSortedByTheChosenColumnAndDirection() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        // The recommendation page is inflated without a parent only to reach its grid, and cell 5
        // of that grid opens frame 2203.
        FirstPageSp more = (FirstPageSp) LayoutInflater.from(hexin).inflate(R.layout.first_page_recommend, null);
        GridView grid = (GridView) more.findViewById(R.id.stock_query_gridview);
        grid.performItemClick(null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that the grid click made the ranking the current container before the table and
        // the bar are looked up on the page.
        assertEquals(2203, Hexin.frameManager.getCurrentContainer().getFrameId());
        MarketTable table = onPage(MarketTable.class);
        MarketOrderNaviBar bar = onPage(MarketOrderNaviBar.class);
        // Gives the table a layout so that its rows exist as child views, which the row checks
        // further down read through getChildAt.
        TechSettingPageTest.layOut(table);

        // First by the change in percent, high to low.
        MarketTableData data = awaitCodes(table, Arrays.asList("000002", "600000", "600519", "601318", "600036",
                "000001", "300750"));
        // Row 0 is 000002, the first code in the default order, and its column 34818 holds a
        // signed percent text.
        assertEquals("+3.10%", data.getText(0, 34818));
        // Only the second label changes with the sort, while the first keeps this text through
        // every choice below.
        assertEquals("沪深A股", ((TextView) bar.findViewById(R.id.navi_first_label)).getText().toString());

        choose(bar, 1); // 现价: high to low
        awaitCodes(table, Arrays.asList("600519", "300750", "601318", "600036", "000001", "600000", "000002"));
        // The second label shows the chosen column's name followed by an arrow for the direction.
        assertEquals("现价↓", ((TextView) bar.findViewById(R.id.navi_second_label)).getText().toString());

        choose(bar, 1); // the same column again turns the direction
        // This order is the exact reverse of the previous one, so row 0 becomes the last row of
        // the high-to-low list, and its column 10 reads 8.66.
        data = awaitCodes(table, Arrays.asList("000002", "600000", "000001", "600036", "601318", "300750", "600519"));
        assertEquals("8.66", data.getText(0, 10));
        assertEquals("现价↑", ((TextView) bar.findViewById(R.id.navi_second_label)).getText().toString());

        // The row's arrow shows the sort column in place of the change.
        TechSettingPageTest.layOut(table);
        // Clicking the icon in row 0 toggles what that row's change view shows. The table is laid
        // out before and after the click so that child 0 is a current row view.
        table.getChildAt(0).findViewById(R.id.list_item_icon_view).performClick();
        TechSettingPageTest.layOut(table);
        assertEquals("0.26", ((TextView) table.getChildAt(0).findViewById(R.id.list_item_new_price_change_percent_view)).getText().toString());
    }

    @Test
    public void quotesTabListsTheIndicesAndItsTitleOpensTheRanking() throws Exception {
        // Child 2 of the bottom TabWidget leads to frame 2202, the index table.
        Hexin hexin = FuturesListsTest.startConnected();
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2202, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockIndexTable table = onPage(StockIndexTable.class);
        // Polls until the adapter holds data that has rows, because null data or a zero row count
        // means the quotes have not arrived yet.
        StockIndexTableData data = awaitValue(() -> StockIndexTable.getAdapter(table).getData(),
                d -> d != null && d.rowCount != 0);
        assertEquals(3, data.rowCount);
        assertEquals("上证指数", data.getText(0, 55));
        assertEquals("+0.72%", data.getText(0, 34818));
        // Row 1's column 34821 holds a signed value with two decimals.
        assertEquals("-49.80", data.getText(1, 34821));
        // an index row opens the index's quote, which the stand-in answers
        table.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        // headlinePrice reads the quote page's headline, and 3021.50 is the index quote that the
        // test server answers.
        assertEquals("3021.50", FuturesFromQuotesTitleTest.headlinePrice());
        // Goes back to the index table so that its container and title can be reached again.
        SelfStockEditTest.back(hexin);

        // The title opens the market pages' popup; 排行榜 opens the ranking.
        StockTableContainer container = (StockTableContainer) table.getParent();
        container.findViewById(R.id.index_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, container.getPopupView().isShowing());
        TitleByOnClickList titles = (TitleByOnClickList) container.getPopupView().getContentView()
                .findViewById(R.id.tb_table_title);
        // The popup's title list is laid out so that getChildAt(1) is a real view to pass to the
        // click.
        TechSettingPageTest.layOut(titles);
        titles.performItemClick(titles.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a title closes the popup as well as switching the frame.
        assertEquals(false, container.getPopupView().isShowing());
        assertEquals(2203, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void otherMarketsListTheirQuotesHighToLowWithTwoDecimals() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        FirstPageSp more = (FirstPageSp) LayoutInflater.from(hexin).inflate(R.layout.first_page_recommend, null);
        ((GridView) more.findViewById(R.id.stock_query_gridview)).performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2271, Hexin.frameManager.getCurrentContainer().getFrameId());
        MarketTableBase table = onPage(MarketTableBase.class);
        // The base table's adapter field is read directly, and polling stops once its data exists
        // and has rows.
        MarketTableBaseData data = awaitValue(() -> table.adapter.getData(),
                d -> d != null && d.rowCount != 0);
        // Column 4 holds the codes, and 00700 leads the list because the order runs high to low.
        assertEquals(Arrays.asList("00700", "AAPX", "00005"), Arrays.asList(data.getText(0, 4), data.getText(1, 4),
                data.getText(2, 4)));
        TechSettingPageTest.layOut(table);
        // 306.60 and 0.80% come from the rendered row views, so the table must be laid out before
        // these are read.
        assertEquals("306.60", ((TextView) table.getChildAt(0).findViewById(R.id.list_item_new_price_view)).getText().toString());
        assertEquals("0.80%", ((TextView) table.getChildAt(1).findViewById(R.id.list_item_new_price_change_percent_view))
                .getText().toString());
    }

    @Test
    public void rankingInLandscapeSortsByTheTappedTitleAndKeepsItForTheRanking() throws Exception {
        Hexin hexin = FuturesListsTest.startConnected();
        RuntimeEnvironment.setQualifiers("+land"); // as Hexin turns the ranking (2203) to 2240
        // setup takes the activity through create, start and resume, so its decor view holds the
        // table before it is searched.
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class,
                new android.content.Intent(hexin, LandscapeActivity.class).putExtra("landscapeFrameId", 2240)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MarketTableLandscape table = SettingsTest.find(landscape.getWindow().getDecorView(),
                MarketTableLandscape.class);
        // The landscape model keeps its codes in column 4 and starts in the same order as the
        // portrait ranking.
        awaitRows(table, 4, Arrays.asList("000002", "600000", "600519", "601318", "600036", "000001", "300750"));

        TechSettingPageTest.layOut(table);
        ((android.widget.LinearLayout) DragableListViewItemExt.getSortView(table.header)).getChildAt(0).performClick();
        awaitRows(table, 4, Arrays.asList("600519", "300750", "601318", "600036", "000001", "600000", "000002"));
        // The tapped column is also stored in the _sp_hexin_table preferences under
        // market_order_by_id, here as 10. Reading back the default 0 would mean that the key was
        // never written.
        assertEquals(10, SharedPrefs.getInt(hexin, "_sp_hexin_table", "market_order_by_id", 0));
    }

    /** Waits until the column table shows these codes (in its column codeColumn) in this order. */
    static void awaitRows(ColumnDragableTable table, int codeColumn, List<String> codes) throws Exception {
        // Keeps the last rows read so the failure message can report them, and it stays null if
        // the model never had values.
        List<String> shown = null;
        // Allows up to 1600 polls 25 ms apart, about 40 seconds in all, before failing.
        for (int i = 0; i < 1600; i++) {
            // Idling on each round lets main-thread deliveries update the model.
            shadowOf(Looper.getMainLooper()).idle();
            BaseListModel model = table.simpleListAdapter.getModel();
            // A model without values is skipped rather than compared, because the table has not
            // been filled yet.
            if (model != null && model.getValues() != null) {
                shown = new ArrayList<String>();
                // The list is rebuilt from scratch on each round, so a partial list from an
                // earlier poll is never compared.
                for (int r = 0; r < model.getRowCount(); r++) {
                    shown.add(model.getValues()[r][codeColumn]);
                }
                // List equality needs the same length and order, so an extra, missing or misplaced
                // row keeps the loop waiting.
                if (shown.equals(codes)) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        // Reached only after all 1600 rounds have passed without a match.
        throw new AssertionError("table shows " + shown + ", expected " + codes);
    }
}
