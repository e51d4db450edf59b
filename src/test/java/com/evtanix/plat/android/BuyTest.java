/*
 * Runs a whole buy from the trading home after a login. Typing a code brings the stock's name and
 * price, and the price brings the amount the cash can buy. A typed price asks for that amount
 * again, and the amount gives the total. The order is then submitted and confirmed through two
 * dialogs. The answers arrive asynchronously, so each step waits with TradeSteps.await before it
 * reads a label.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.TransactionNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buy page TransactionNew (frame 2682) from the start, logged in, against the
 * stand-in: the price asks the amount the cash buys, the amount gives the total, the order is
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends StandInServerCase {

    @Test
    public void aPriceShowsWhatTheCashBuysAndTheAmountTheTotalBeforeTheBuyIsPlaced() throws Exception {
        // Logs in with this account and password and leaves the trading home as the current
        // container.
        TradeSteps.startAtTradingHome("300100001", "111111");
        View page = TradeSteps.current().getContainer();
        assertTrue(page.findViewById(R.id.transaction_code).getParent() instanceof TransactionNew);

        ((EditText) page.findViewById(R.id.transaction_code)).setText("600000");
        final TextView name = (TextView) page.findViewById(R.id.transaction_stock_name);
        TradeSteps.await("the stock's name", () -> "浦江银行".equals(name.getText().toString()));
        // the stock's price (10.12) came with the name; 95000.00 of cash buys 9300 shares at it
        final TextView canBuy = (TextView) page.findViewById(R.id.transaction_can_buy);
        TradeSteps.await("the buyable amount", () -> "可买9300股".equals(canBuy.getText().toString()));
        ((EditText) page.findViewById(R.id.transaction_price)).setText("10.00");
        // At a typed price of 10.00 the same cash asks again: 95000.00 / 10.00 = 9500 shares.
        TradeSteps.await("the buyable amount at 10.00", () -> "可买9500股".equals(canBuy.getText().toString()));
        ((EditText) page.findViewById(R.id.transaction_amount)).setText("200");
        TextView total = (TextView) page.findViewById(R.id.transaction_total);
        // The total uses the typed price, not the quoted 10.12: 200 x 10.00 = 2000.00.
        assertEquals("￥2000.00", total.getText().toString());
        assertEquals(View.VISIBLE, total.getVisibility());

        page.findViewById(R.id.transaction_submit).performClick();
        // The first dialog is the order confirmation, and its positive button sends the order.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("委托已提交，合同号：3。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the result alert is closed, the code field is empty again.
        assertEquals("", ((EditText) page.findViewById(R.id.transaction_code)).getText().toString());
    }
}
