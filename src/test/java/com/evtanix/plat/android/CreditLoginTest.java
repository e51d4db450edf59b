/*
 * Drives two logins of account 300200001 through one login view: the first password brings the
 * error alert, and the second, typed into the same field, leads to frame 2647.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login of a credit account (the stand-in's alert 3044) opens the margin page 2647. */
@RunWith(RobolectricTestRunner.class)
public class CreditLoginTest extends StandInServerCase {

    @Test
    public void aCreditAccountWithItsPasswordOpensTheMarginPageAWrongOneIsRefused() throws Exception {
        View page = TradeSteps.login(StartTest.startProgram(), "300200001", "111111");
        TradeSteps.awaitAlert("资金账号或交易密码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused login must leave the program on frame 2602, so the same view and its fields
        // are reused for the second try.
        assertEquals(2602, TradeSteps.current().getFrameId());

        ((EditText) page.findViewById(R.id.weituo_password_edit)).setText("333333");
        page.findViewById(R.id.weituo_login_button).performClick();
        TradeSteps.await("the margin page", () -> TradeSteps.current().getFrameId() == 2647);
    }
}
