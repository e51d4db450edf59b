/*
 * Runs account pages against the server of TradeStandInCase. It covers positions after a trade
 * login alone, the credit account's password change and stock-transfer list, the login forced
 * again by a trade password change, and the dropping of a disallowed character typed into a new
 * password. Pages are opened through the host menu or CreditTest.open, and answers are awaited
 * through the TradeSteps and SalesTest helpers.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.RequestParam;

/**
 * The stand-in answers the account pages for the trading account logged in on the
 * connection (no platform login), the credit account that logs in on its own, and the trade
 * login again after a trade password change.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeAccountTest extends TradeStandInCase {

    @Test
    public void afterATradeLoginAloneThePositionsAreTheAccountsOwn() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        View page = HostMenuTest.open(hexin, "持仓资金", 2605);
        // Waits until the list has its rows, then takes the first cell of row 0, the stock name.
        ListView list = SalesTest.awaitRows(page, R.id.listview, 2);
        assertEquals("浦江银行", CreditTest.cells(list, 0).split(" ")[0]);
    }

    @Test
    public void theCreditAccountChangesItsPasswordAndMovesItsStocks() throws Exception {
        TradeSteps.login(StartTest.startProgram(), "300200001", "333333");
        // The credit account's login lands on margin page 2647 rather than on the trading home.
        TradeSteps.await("the margin page", () -> TradeSteps.current().getFrameId() == 2647);
        View page = CreditTest.open(2660, null);
        stubserver.PasswordTest.type(page, "333333", "k2m4n6", "k2m4n6");
        // The first dialog asks to confirm the change, and its positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("信用密码修改成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View transfer = CreditTest.open(2661, new RequestParam(5, Integer.valueOf(2661)));
        ListView list = SalesTest.awaitRows(transfer, R.id.dbp_list, 2);
        // Row 0 reads code, name and amount.
        assertEquals("600000 浦江银行 2000", CreditTest.cells(list, 0));
    }

    @Test
    public void afterATradePasswordChangeTheLoginComesAgainAndTakesTheNewPassword() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        View page = HostMenuTest.open(hexin, "修改交易密码", 2613);
        stubserver.PasswordTest.type(page, "111111", "k2m4n6", "k2m4n6");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("密码修改成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the closed dialog's follow-up run, after which the login page 2602 comes
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        TradeSteps.await("the login page", () -> TradeSteps.current().getFrameId() == 2602);
        TradeSteps.submitLogin(TradeSteps.current().getContainer(), "300100001", "k2m4n6");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        // Reaching 2682 with the new password and having no 请求超时 dialog showing means the login
        // was answered without timing out.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "请求超时".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    @Test
    public void aCharacterThatNoTradePasswordMayHoldIsTakenBackAndTypingGoesOn() throws Exception {
        Hexin hexin = TradeSteps.startAtTradingHome("300100001", "111111");
        View page = HostMenuTest.open(hexin, "修改交易密码", 2613);
        EditText password = (EditText) page.findViewById(R.id.new_password);
        // Characters are appended one at a time so each one is checked: '!' is dropped, and the
        // 'p' after it is still kept.
        for (char c : "k2m4n6!p".toCharArray()) {
            password.append(String.valueOf(c));
        }
        assertEquals("k2m4n6p", password.getText().toString());
    }
}
