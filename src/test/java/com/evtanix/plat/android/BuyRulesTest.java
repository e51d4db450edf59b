/*
 * Checks the buy page's rules with no server behind it. It inflates the buy layout and types into
 * its fields to show the total only while both price and amount hold values. It then hands the
 * price requester a hand-built answer and reads the buyable-amount label.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.TransactionNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ControlDataEvent;

/** The buy page's total and the buyable amount it reads from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class BuyRulesTest {

    @Test
    public void theTotalNeedsPriceAndAmountAndAnEmptyBuyableAmountIsZero() {
        View page = RulesTest.inflate(R.layout.transaction_buy);
        // The test reaches the TransactionNew component as the parent of its code field.
        TransactionNew buy = (TransactionNew) page.findViewById(R.id.transaction_code).getParent();
        TextView total = (TextView) page.findViewById(R.id.transaction_total);
        ((EditText) page.findViewById(R.id.transaction_amount)).setText("200");
        assertEquals(View.INVISIBLE, total.getVisibility());
        ((EditText) page.findViewById(R.id.transaction_price)).setText("10.5");
        // 200 shares at 10.5 give 2100, shown with the ￥ sign and two decimals.
        assertEquals("￥2100.00", total.getText().toString());
        assertEquals(View.VISIBLE, total.getVisibility());
        ((EditText) page.findViewById(R.id.transaction_amount)).setText("");
        // Clearing the amount hides the total again, even with the price still set.
        assertEquals(View.INVISIBLE, total.getVisibility());

        ControlDataEvent answer = new ControlDataEvent();
        answer.putControl(36614, "可买数量\n\n7", 0);
        TransactionNew.getPriceRequester(buy).receive(answer);
        // Idling the main looper runs any work that receive posted to the main thread, so the
        // label is read after it is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("可买0股", ((TextView) page.findViewById(R.id.transaction_can_buy)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.transaction_can_buy).getVisibility());
    }
}
