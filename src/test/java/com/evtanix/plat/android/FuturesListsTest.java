package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.F10List;
import com.evtanix.android.component.OuterFuturesListView;
import com.evtanix.android.component.StockIndexFuturesTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CommunicationManager;
import unnamed.Credentials;
import unnamed.FuturesRowItem;
import unnamed.RuntimeParam;

/**
 * The index futures, the outer futures and a stock's F10 lines from the stand-in.
 * The code names no frame that opens these lists, so each is inflated from its layout into the
 * running program, as a page would hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesListsTest extends QuoteTableCase {

    /**
     * Starts the program and waits until its session is logged in: a request sent before that is
     * dropped when a later one comes (the session keeps only the last request while unconnected).
     */
    static Hexin startConnected() throws Exception {
        Hexin hexin = StartTest.startProgram();
        CommunicationManager session = CommunicationService.getInstance().getPrimarySession();
        await(() -> session.isConnectedToServer());
        return hexin;
    }

    /**
     * The layout's root must be the list type the caller assigns to, since the unchecked cast only
     * fails at that assignment. It is inflated with no parent, then made the whole content view so
     * it is attached to the activity's window.
     */
    private static <T extends ListView> T show(Hexin hexin, int layout) {
        @SuppressWarnings("unchecked")
        T list = (T) LayoutInflater.from(hexin).inflate(layout, null);
        hexin.setContentView(list);
        return list;
    }

    interface Condition {
        boolean holds();
    }

    private static void await(Condition c) throws Exception {
        // Up to 1600 tries with 25 ms sleeps, about 40 seconds plus the idle time, before failing.
        // The looper is idled before each check, so even the first check sees work already posted.
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.holds()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not shown in time");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void indexFuturesShowTheMainContractAboveTheColumnTitlesAndTheArrowSwitchesTheChange() throws Exception {
        Hexin hexin = startConnected();
        StockIndexFuturesTable table = show(hexin, R.layout.index_futures_page);
        // The request is made only after the list is in the window, and startConnected has made
        // sure the session is up so the request is not dropped.
        table.request();
        await(() -> StockIndexFuturesTable.getAdapter(table).getCount() == 4);
        // Children exist only after layout, and getChildAt indexes them from the first visible
        // row.
        TechSettingPageTest.layOut(table);
        // Four rows: the main contract, a title row that cannot be clicked, then the contracts,
        // with row 3 showing its change in percent.
        assertEquals("沪深当月", text(table.getChildAt(0), R.id.list_item_stock_name_view));
        assertEquals("涨幅", text(table.getChildAt(1), R.id.futures_change_title));
        assertFalse(StockIndexFuturesTable.getAdapter(table).isEnabled(1));
        View last = table.getChildAt(3);
        assertEquals("沪深季月", text(last, R.id.list_item_stock_name_view));
        assertEquals("3502.6", text(last, R.id.list_item_new_price_view));
        assertEquals("0.12%", text(last, R.id.list_item_new_price_change_percent_view));

        // The arrow switches the column from percent to points, so the title row reads 涨跌 and row
        // 3 shows 4.2.
        last.findViewById(R.id.list_item_icon_view).performClick();
        TechSettingPageTest.layOut(table);
        assertEquals("涨跌", text(table.getChildAt(1), R.id.futures_change_title));
        assertEquals("4.2", text(table.getChildAt(3), R.id.list_item_new_price_change_percent_view));
    }

    @Test
    public void outerFuturesStandUnderTheirMarketsAndTheArrowSwitchesEveryRow() throws Exception {
        Hexin hexin = startConnected();
        OuterFuturesListView list = show(hexin, R.layout.outer_futures_page);
        list.request();
        await(() -> OuterFuturesListView.getAdapter(list) != null);
        // Five rows: market names as plain TextViews that cannot be clicked (rows 0 and 3), each
        // with its futures beneath.
        TechSettingPageTest.layOut(list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("纽约商品", ((TextView) list.getChildAt(0)).getText().toString());
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals("黄金连续", text(list.getChildAt(2), R.id.list_item_stock_name_view));
        assertEquals("-0.35%", text(list.getChildAt(2), R.id.list_item_new_price_change_percent_view));
        assertEquals("伦敦金属", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("CAX", FuturesRowItem.getCode((FuturesRowItem) list.getAdapter().getItem(4)));

        // One arrow switches every row. The await holds until the list no longer shows percent,
        // and then the rows are laid out again.
        list.getChildAt(2).findViewById(R.id.list_item_icon_view).performClick();
        await(() -> !OuterFuturesListView.isShowingUpText(list));
        TechSettingPageTest.layOut(list);
        assertEquals("-7.1", text(list.getChildAt(2), R.id.list_item_new_price_change_percent_view));
        // The background is chosen by the market name plus the change text, so a key with the
        // points value and one with null map to different drawables.
        assertEquals(0x7f020067, OuterFuturesListView.getBackgroundResId(list, "纽约商品-7.1"));
        assertEquals(0x7f020068, OuterFuturesListView.getBackgroundResId(list, "纽约商品null"));
    }

    @Test
    public void f10ListsTheStocksLinesBySectionAndAMissingValueCannotBeOpened() throws Exception {
        Hexin hexin = startConnected();
        F10List list = show(hexin, R.layout.f10_page);
        list.parseRuntimeParam(new RuntimeParam(1, new Credentials("山泉酒业", "600519")));
        list.request();
        await(() -> list.getAdapter().getCount() == 6);
        TechSettingPageTest.layOut(list);
        // Six rows: section titles at rows 0 and 3, each followed by name and value lines. A line
        // whose value is 暂无 is not enabled, while row 4, which has a value, is.
        assertEquals("公司概况", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("所属行业", text(list.getChildAt(2), R.id.f10_name));
        assertEquals("：食品饮料", text(list.getChildAt(2), R.id.f10_value));
        assertEquals("财务摘要", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("：暂无", text(list.getChildAt(5), R.id.f10_value));
        assertTrue(list.getAdapter().isEnabled(4));
        assertFalse(list.getAdapter().isEnabled(5));
        assertFalse(list.getAdapter().isEnabled(0));
    }
}
