/*
 * Places in-exchange fund orders against a stub server that each test starts and stores in the
 * inherited server field, after a logged-in start. Each order follows one path: type the code,
 * wait for the looked-up name and the available cash or shares, type the amount and press confirm.
 * The prompt dialog is then answered, and the test waits for the outcome alert and for the
 * available figure to refresh. A failed check stops before the prompt and shows an alert instead.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fund orders accepted by the stand-in: the in-exchange subscription (frame 2699) and
 * redemption (2700). */
@RunWith(RobolectricTestRunner.class)
public class FundOrderTest extends FundStandInCase {

    @Test
    public void anInExchangeSubscriptionIsConfirmedAndTakesTheCash() throws Exception {
        server = TradeSteps.startServer();
        SessionTest.startLoggedIn();
        final View page = FundDividendTest.open(2699);
        final TextView available = (TextView) page.findViewById(R.id.cnjj_jjsg_available);
        // The page asks for the cash on opening; the later 95000.00 check relies on this starting
        // value of 100000.00.
        TradeSteps.await("the cash", () -> "100000.00".equals(available.getText().toString()));
        final EditText code = (EditText) page.findViewById(R.id.cnjj_jjsg_code);
        code.setText("161005");
        final TextView name = (TextView) page.findViewById(R.id.cnjj_jjsg_name);
        TradeSteps.await("the fund", () -> "天惠成长混合".equals(name.getText().toString()));
        // The result field is already set once the name has arrived, so it needs no wait of its
        // own.
        assertEquals("1.250", ((TextView) page.findViewById(R.id.cnjj_jjsg_result)).getText().toString());

        ((EditText) page.findViewById(R.id.cnjj_jjsg_amount)).setText("5000");
        page.findViewById(R.id.cnjj_jjsg_confirm).performClick();
        TradeSteps.await("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cn_prompt_ok_button) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("基金：天惠成长混合（161005）\n申购金额：5000元\n确认申购吗？",
                ((TextView) confirm.findViewById(R.id.cn_prompt_content_text)).getText().toString());
        confirm.findViewById(R.id.cn_prompt_ok_button).performClick();

        AlertDialog done = TradeSteps.awaitAlert("申购委托已提交：天惠成长混合 5000元。");
        // A submitted order clears the code field.
        assertEquals("", code.getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cash is read again after the alert: 100000.00 less the 5000 ordered leaves 95000.00.
        TradeSteps.await("the cash left", () -> "95000.00".equals(available.getText().toString()));
    }

    @Test
    public void aSubscriptionWantsALookedUpFundAndAnAmountWithinTheCash() throws Exception {
        server = TradeSteps.startServer();
        SessionTest.startLoggedIn();
        final View page = FundDividendTest.open(2699);
        // The checks run in order: a missing code is reported first, then a missing amount, then
        // an amount above the cash, 200000 against 100000.00.
        page.findViewById(R.id.cnjj_jjsg_confirm).performClick();
        TradeSteps.awaitAlert("请输入基金代码");
        ((EditText) page.findViewById(R.id.cnjj_jjsg_code)).setText("161005");
        final TextView name = (TextView) page.findViewById(R.id.cnjj_jjsg_name);
        // Waiting for any name makes sure the code lookup has finished, so the next confirm gets
        // past the code check.
        TradeSteps.await("the fund", () -> name.getText().length() > 0);
        page.findViewById(R.id.cnjj_jjsg_confirm).performClick();
        TradeSteps.awaitAlert("请输入申购金额");
        ((EditText) page.findViewById(R.id.cnjj_jjsg_amount)).setText("200000");
        page.findViewById(R.id.cnjj_jjsg_confirm).performClick();
        TradeSteps.awaitAlert("可用资金不足。");
    }

    /** Types the shares, confirms and waits for the confirm dialog of the stand-in's text. */
    static Dialog redeem(View page, String shares, String text) throws Exception {
        ((EditText) page.findViewById(R.id.cnjj_jjsh_shares)).setText(shares);
        page.findViewById(R.id.cnjj_jjsh_confirm).performClick();
        // The isShowing check keeps a later call from returning an earlier round's dialog once it
        // is no longer on screen; the prompt text is then compared in full.
        TradeSteps.await("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cn_prompt_ok_button) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) confirm.findViewById(R.id.cn_prompt_content_text)).getText().toString());
        return confirm;
    }

    @Test
    public void anInExchangeRedemptionWantsTheSharesHeldAndMayBeDroppedOrPlaced() throws Exception {
        server = TradeSteps.startServer();
        SessionTest.startLoggedIn();
        final View page = FundQueryTest.openFromFundMenu("场内基金赎回", 2700);
        ((EditText) page.findViewById(R.id.cnjj_jjsh_code)).setText("161005");
        final TextView available = (TextView) page.findViewById(R.id.cnjj_jjsh_available);
        TradeSteps.await("the shares held", () -> "1000.00".equals(available.getText().toString()));
        assertEquals("天惠成长混合", ((TextView) page.findViewById(R.id.cnjj_jjsh_name)).getText().toString());

        ((EditText) page.findViewById(R.id.cnjj_jjsh_shares)).setText("2000");
        // 2000 shares against the 1000.00 held is refused before any prompt appears.
        page.findViewById(R.id.cnjj_jjsh_confirm).performClick();
        TradeSteps.awaitAlert("可赎回份额不足。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        redeem(page, "400", "基金：天惠成长混合（161005）\n赎回份额：400份\n确认赎回吗？")
                .findViewById(R.id.cn_prompt_cancel_button).performClick();
        // Cancelling the prompt brings a withdrawn-order alert and leaves the holding at 1000.00
        // when the fund is asked for again.
        TradeSteps.awaitAlert("赎回委托已撤销。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.await("the fund asked again", () -> "1000.00".equals(available.getText().toString()));

        redeem(page, "400", "基金：天惠成长混合（161005）\n赎回份额：400份\n确认赎回吗？")
                .findViewById(R.id.cn_prompt_ok_button).performClick();
        TradeSteps.awaitAlert("赎回委托已提交：天惠成长混合 400份。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming 400 of the 1000.00 shares leaves 600.00.
        TradeSteps.await("the shares left", () -> "600.00".equals(available.getText().toString()));
    }
}
