package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.component.KFSJJFirstPage;
import com.evtanix.android.component.LianXunFirstPage;
import com.evtanix.android.component.WeiTuoChicangPageCommon;
import com.evtanix.android.component.WeiTuoRevisePassword;
import com.evtanix.android.component.ZijinDetailQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MenuEntry;

/**
 * The trade function menu (WeituoHost, the trading home's 更多, 2629): after the trade
 * login its group titles take no taps and its rows open their pages, the password rows in their
 * mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HostMenuTest extends StandInServerCase {

    @Test
    public void theMenuRowsOpenTheirPages() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        ListView menu = menu(hexin);
        assertFalse(menu.getAdapter().isEnabled(0));
        assertEquals("查询", ((android.widget.TextView) menu.getAdapter().getView(0, null, menu)
                .findViewById(R.id.textview_captial_group)).getText().toString());

        assertTrue(tap(hexin, "持仓资金", 2605) instanceof WeiTuoChicangPageCommon);
        assertTrue(tap(hexin, "资金明细", 2620) instanceof ZijinDetailQuery);
        View password = tap(hexin, "修改资金密码", 2613);
        assertEquals(2, WeiTuoRevisePassword.getMode((WeiTuoRevisePassword) password));
        assertTrue(tap(hexin, "产品与视频", 2821) instanceof LianXunFirstPage);

        // the credit query menu offers the margin repayment
        ListView credit = (ListView) open(hexin, "融资融券查询", 2666).findViewById(R.id.rzrq_query_list);
        credit.getAdapter().getView(8, null, credit).findViewById(R.id.two_button_right_button).performClick();
        TradeSteps.await("the margin repayment", () -> TradeSteps.current().getFrameId() == 2669);
    }

    @Test
    public void theFundMenusPagesGoBackToItAndItToTheTradeMenu() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        KFSJJFirstPage funds = SettingsTest.find(open(hexin, "基金", 2684), KFSJJFirstPage.class);
        for (int[] entry : new int[][] {{7, 2648}, {5, 2688}}) { // 基金明细, 场内基金
            funds.performItemClick(null, entry[0], entry[0]);
            TradeSteps.await("page " + entry[1], () -> TradeSteps.current().getFrameId() == entry[1]);
            NewsTabTest.back(hexin);
            assertEquals(2684, TradeSteps.current().getFrameId());
        }
        NewsTabTest.back(hexin);
        assertEquals(2629, TradeSteps.current().getFrameId());
    }

    /** Opens the menu by the trading home's 更多 button. */
    static ListView menu(Hexin hexin) throws Exception {
        return (ListView) TradeSteps.open(hexin, 2629).findViewById(R.id.weituo_host_menu);
    }

    /** Taps the menu row of this title and waits for the frame; then goes back. */
    static View tap(Hexin hexin, String title, int frame) throws Exception {
        View page = open(hexin, title, frame);
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return page;
    }

    /** Taps the menu row of this title and waits for the frame. */
    static View open(Hexin hexin, String title, final int frame) throws Exception {
        ListView menu = menu(hexin);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                TradeSteps.await("page " + frame, () -> TradeSteps.current().getFrameId() == frame);
                return TradeSteps.current().getContainer();
            }
        }
        throw new AssertionError("no row " + title);
    }
}
