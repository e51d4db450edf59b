/*
 * Checks that the stock page's options-menu 买入 opens the buy page, frame 2682, with that stock,
 * against the stub server that StandInServerCase starts and stops around each test. The first test
 * logs in at the trading home, opens the stock page by sending a frame-2205 packet, picks 买入
 * through onPrepareOptionsMenu and onOptionsItemSelected, and places an order. The second walks
 * the quotes, search and self-stock tabs, picks 买入 through the window's options panel, and presses
 * back to check the frames left under each buy page.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evtanix.android.component.SearchTest;
import com.evtanix.android.component.SelfcodeTable;
import com.evtanix.android.component.StockIndexTable;
import com.evtanix.android.component.StockSearch;
import com.evtanix.android.view.TabWidget;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import unnamed.Credentials;
import unnamed.Packet;
import unnamed.RequestParam;
import unnamed.ServiceFacade;
import unnamed.StockIndexTableData;

/**
 * Buy from the stock page's menu: its 买入 opens the trading home on the buy page
 * with the stock, whose order then goes out as typed there. Each stock page's 买入 opens
 * the buy page over it, in its own tab, and back returns to it.
 */
@RunWith(RobolectricTestRunner.class)
public class StockMenuTest extends StandInServerCase {

    @Test
    public void theStockPagesBuyOpensTheBuyPageWithTheStock() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");

        // The stock page of 600000, opened as the self-stock list opens it.
        Packet packet = new Packet(1, 2205, (byte) 1);
        // The packet targets frame 2205 with credentials naming 600000; the param is prepared
        // before it is attached to the packet.
        RequestParam param = new RequestParam(1, new Credentials("浦江银行", "600000"));
        param.prepare();
        packet.setParam(param);
        ServiceFacade.sendPacket(packet);
        TradeSteps.await("the stock page", () -> TradeSteps.current().getFrameId() == 2205);

        RoboMenu menu = new RoboMenu(hexin);
        // Item ids 6029 and 6030 are the buy and sell entries the stock page adds to the menu.
        assertTrue(hexin.onPrepareOptionsMenu(menu));
        assertEquals("买入", menu.findItem(6029).getTitle().toString());
        assertEquals("卖出", menu.findItem(6030).getTitle().toString());
        hexin.onOptionsItemSelected(menu.findItem(6029));
        TradeSteps.await("the buy page", () -> TradeSteps.current().getFrameId() == 2682);
        final View buy = TradeSteps.current().getContainer();
        // The code field is filled after the page shows, so the test waits for 600000 to appear
        // before typing the order.
        TradeSteps.await("the stock taken",
                () -> "600000".equals(((EditText) buy.findViewById(R.id.transaction_code)).getText().toString()));
        // Orders 100 of 600000 at 10.00; the server's answer carries contract number 3, and the
        // alert is confirmed with its positive button.
        TradeSteps.order(buy, "600000", "10.00", "100");
        TradeSteps.awaitAlert("委托已提交，合同号：3。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks 买入 in the menu of the stock page shown, as the window's options menu does it. */
    private static View buy(Hexin hexin) throws Exception {
        // Goes through the window's options panel with item 6029 and no flags, the path a menu key
        // press takes, rather than calling onOptionsItemSelected.
        hexin.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 6029, 0);
        // isShown is checked too, since a 2682 page left behind another page would not count as
        // the one opened.
        TradeSteps.await("the buy page shown",
                () -> TradeSteps.current().getFrameId() == 2682 && TradeSteps.current().getContainer().isShown());
        return TradeSteps.current().getContainer();
    }

    /**
     * Waits until the buy page's code field holds exactly the given code.
     */
    private static void awaitStock(final View buy, final String code) throws Exception {
        TradeSteps.await("the stock " + code,
                () -> code.equals(((EditText) buy.findViewById(R.id.transaction_code)).getText().toString()));
    }

    /**
     * Presses back through SelfStockEditTest.back, then checks the frame in front and that its
     * view is shown.
     */
    private static void backTo(Hexin hexin, int frame) {
        SelfStockEditTest.back(hexin);
        assertEquals(frame, TradeSteps.current().getFrameId());
        assertTrue(TradeSteps.current().getContainer().isShown());
    }

    @Test
    public void eachStockPagesBuyOpensItsBuyPageOverItAndBackReturnsToIt() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TabWidget tabs = (TabWidget) hexin.findViewById(R.id.tab_ll);
        // Logged out, 深证成指 from the quotes tab: its buy page asks for the trade login.
        tabs.getChildAt(2).performClick();
        TradeSteps.await("the quotes tab", () -> TradeSteps.current().getFrameId() == 2202);
        StockIndexTable indices = QuoteTableCase.onPage(StockIndexTable.class);
        // Waits for the index table's adapter data to have rows; row 1 must be 深证成指, the row then
        // clicked.
        StockIndexTableData data = QuoteTableCase.awaitValue(() -> StockIndexTable.getAdapter(indices).getData(),
                d -> d != null && d.rowCount != 0);
        assertEquals("深证成指", data.getText(1, 55));
        indices.performItemClick(null, 1, 1);
        TradeSteps.await("the index page", () -> TradeSteps.current().getFrameId() == 2205);
        buy(hexin);
        // Logged out, the buy page alerts for a trade login; after OK, back must find the index
        // page with subtitle 399001 and then the quotes table under it.
        TradeSteps.awaitAlert("请先登录交易账号。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backTo(hexin, 2205);
        assertEquals("399001", TradeSteps.current().getSubtitle());
        backTo(hexin, 2202);

        // Logged in: a stock found on the search tab, then a self-stock on the self-stock tab.
        TradeSteps.login(hexin, "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        // Child 4 is the 搜索 tab; typing 000002 and clicking result 0 opens that stock's page.
        tabs.getChildAt(4).performClick();
        TradeSteps.await("the search page", () -> TradeSteps.current().getFrameId() == 2299);
        StockSearch search = SettingsTest.find(TradeSteps.current().getContainer(), StockSearch.class);
        SearchTest.type(search, "000002");
        search.onItemClick(null, null, 0, 0);
        TradeSteps.await("the stock page", () -> TradeSteps.current().getFrameId() == 2205);
        awaitStock(buy(hexin), "000002");
        // The self-stock list is set to 600036 alone; the clicked child index is made relative to
        // the first visible row, since getChildAt counts only visible children.
        QuoteTableCase.setSelfStocks("600036");
        SelfcodeTable table = SelfStockTest.openSelfStocks(hexin);
        int row = SelfStockTest.rowOf(SelfStockTest.awaitCodes(table, Arrays.asList("600036")), "600036");
        table.performItemClick(table.getChildAt(row - table.getFirstVisiblePosition()), row, 0);
        TradeSteps.await("the self-stock's page", () -> TradeSteps.current().getFrameId() == 2205);
        awaitStock(buy(hexin), "600036");
        // Back leaves the buy page for the self-stock's page, then that page for the self-stock
        // list, frame 2201.
        backTo(hexin, 2205);
        backTo(hexin, 2201);
        // Switching to the quotes tab must still bring frame 2202 to the front after these pushes
        // and pops.
        tabs.getChildAt(2).performClick();
        TradeSteps.await("the quotes tab again", () -> TradeSteps.current().getFrameId() == 2202);
    }
}
