package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Buy / sell and today's orders, cancel and deals: from the start, logged in,
 * against the stand-in server. One program start per class (each class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends StandInServerCase {

    @Test
    public void aBuyWaitsInTodaysOrdersUntilCancelledAndASellOfAHeldStockBecomesADeal() throws Exception {
        // The trading home (2607) opens on its first page, buy (2682).
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        final TextView reserved = (TextView) TradeSteps.current().getContainer().findViewById(R.id.reserved_message_text);
        // The reserved message must have arrived before the order is placed.
        TradeSteps.await("the reserved message", () -> "春眠不觉晓".equals(reserved.getText().toString()));
        TradeSteps.order(TradeSteps.current().getContainer(), "600000", "10.00", "100");
        TradeSteps.awaitAlert("委托已提交，合同号：3。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View cancelPage = TradeSteps.open(hexin, 2610);
        final ListView orders = (ListView) cancelPage.findViewById(R.id.today_weituo_list);
        TradeSteps.await("today's orders", () -> orders.getAdapter().getCount() == 2);
        assertEquals("600000 买入 10.00 100", TradeSteps.row(orders, 1));
        // Clicking the order row shows a confirm dialog; its positive button sends the cancel,
        // which is answered with 撤单成功。
        orders.performItemClick(orders, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("撤单成功。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.await("the cancelled order gone", () -> orders.getAdapter().getCount() == 1);

        View sell = TradeSteps.open(hexin, 2604);
        final ListView holdings = (ListView) sell.findViewById(R.id.transaction_list);
        TradeSteps.await("the holdings", () -> holdings.getAdapter().getCount() == 2);
        // Holdings row 1 is picked before the order fields are filled in.
        holdings.performItemClick(holdings, 1, 1);
        TradeSteps.order(sell, "600519", "1712.50", "100");
        TradeSteps.awaitAlert("委托已提交，合同号：4，已成交。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View deals = TradeSteps.open(hexin, 2609);
        final ListView dealList = (ListView) deals.findViewById(R.id.today_deal_list);
        TradeSteps.await("today's deals", () -> dealList.getAdapter().getCount() == 2);
        assertEquals("600519 卖出 1712.50 100", TradeSteps.row(dealList, 1));
    }
}
