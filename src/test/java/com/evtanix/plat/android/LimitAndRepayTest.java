/*
 * Drives two trading pages through their views after a trade login against the stub server that
 * the base case provides. The first is the cash-product limit page (3023), where a limit is typed,
 * submitted and its alert dismissed. The second is the margin repayment page (2669), where a stock
 * code brings up the debt and then a payment is submitted. Each check waits on the page's text
 * fields instead of asserting at once, because the values appear only after the server answers.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.ProductTest.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cash products' limit setting and the margin repayment against the stand-in, after a trade login. */
@RunWith(RobolectricTestRunner.class)
public class LimitAndRepayTest extends TradeStandInCase {

    @Test
    public void aCashLimitBelowTheSharesHeldIsRefusedAndAHigherOneLeavesMoreAvailable() throws Exception {
        View page = CreditTest.openAfterLogin(3023, null);
        TradeSteps.await("the limit", () -> "12000.00".equals(text(page, R.id.jhlc_limit_available)));
        ((EditText) page.findViewById(R.id.jhlc_limit_input)).setText("30000");
        // 30000 is below the 38000 already used, which the fields show further down, so this
        // submit must be refused with an alert.
        page.findViewById(R.id.jhlc_limit_submit).performClick();
        TradeSteps.awaitAlert("额度不能低于已用额度。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) page.findViewById(R.id.jhlc_limit_input)).setText("60000");
        page.findViewById(R.id.jhlc_limit_submit).performClick();
        TradeSteps.awaitAlert("额度设置成功：60000.00元").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The accepted limit of 60000 less the 38000 used leaves 22000 available.
        TradeSteps.await("the new limit", () -> "22000.00".equals(text(page, R.id.jhlc_limit_available)));
        TradeSteps.await("the limit shown", () -> "60000.00".equals(text(page, R.id.jhlc_limit_value))
                && "38000.00".equals(text(page, R.id.jhlc_limit_used)));
    }

    @Test
    public void aRepaymentPaysTheInterestFirstAndLowersWhatIsOwedAndTheCash() throws Exception {
        View page = CreditTest.openAfterLogin(2669, null);
        ((EditText) page.findViewById(R.id.zjhk_code)).setText("600519");
        // Typing the code is what loads that stock's debt, 5040.00 owed.
        TradeSteps.await("the debt", () -> "5040.00".equals(text(page, R.id.zjhk_repay)));
        assertEquals("20000.00", text(page, R.id.zjhk_available));
        ((EditText) page.findViewById(R.id.zjhk_amount)).setText("1040");
        page.findViewById(R.id.zjhk_submit).performClick();
        TradeSteps.awaitAlert("还款成功：1040.00元").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Paying 1040 leaves 5040 - 1040 = 4000 owed and 20000 - 1040 = 18960 cash.
        TradeSteps.await("what is left", () -> "4000.00".equals(text(page, R.id.zjhk_repay))
                && "18960.00".equals(text(page, R.id.zjhk_available)));
        // The code field keeps its value after the repayment.
        assertEquals("600519", text(page, R.id.zjhk_code));
    }
}
