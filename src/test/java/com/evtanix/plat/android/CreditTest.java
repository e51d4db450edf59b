/*
 * Tests the margin-trading pages on the server that TradeStandInCase provides. Each test logs in
 * as 300100001, waits for frame 2682, then sends a ShowFrameRequest for the page under test and
 * waits until that page is current. Page content is read through view ids and list adapters.
 * Server answers are awaited through TradeSteps with a condition, rather than assumed after a
 * single idle. The static helpers open a frame, with or without a login first, and flatten a list
 * row's cells into one string.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PasswordTest;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** The margin-trading (融资融券) pages against the stand-in server, after a trade login. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest extends TradeStandInCase {

    /** Logs in to the trade account on the stand-in and opens a frame over the trading home. */
    View openAfterLogin(int frame) throws Exception {
        return openAfterLogin(frame, null);
    }

    /** The trade login on the running stand-in, then the frame opened with this runtime param. */
    static View openAfterLogin(final int frame, RequestParam param) throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.login(hexin, "300100001", "111111");
        // The target frame is opened only once frame 2682 is current, so it is shown over the
        // trading home rather than over the login.
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        return open(frame, param);
    }

    /** Opens the frame with this runtime param (or none) over the page shown. */
    static View open(final int frame, RequestParam param) throws Exception {
        ShowFrameRequest open = new ShowFrameRequest(1, frame);
        // A null param sends the bare request; a given one is attached before sending.
        if (param != null) {
            open.addParam(param);
        }
        ServiceFacade.sendMessage(open);
        // The wait on the frame id lets the page arrive after any server round trip. The container
        // is read only after the wait, so it belongs to the new frame.
        TradeSteps.await("page " + frame, () -> TradeSteps.current().getFrameId() == frame);
        return TradeSteps.current().getContainer();
    }

    @Test
    public void theCreditPasswordChangesOnTheServerAndTheOldOneIsThenRefused() throws Exception {
        // Frame 2660 takes the old, new and confirm passwords. The first positive click confirms
        // the submit dialog, and the second dismisses the success alert.
        View page = openAfterLogin(2660);
        PasswordTest.type(page, "111111", "k2m4n6", "k2m4n6");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("信用密码修改成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the alert lets the page clear its fields, which the empty new-password
        // check relies on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) page.findViewById(R.id.new_password)).getText().toString());

        // The old password 111111 is sent again. Since the server now holds k2m4n6, it must answer
        // with the wrong-old-password alert.
        PasswordTest.type(page, "111111", "p3q5r7", "p3q5r7");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("原信用密码错误");
    }

    @Test
    public void submitNamesTheFirstMissingOrWrongInputAndSendsNothing() throws Exception {
        View page = openAfterLogin(2660);
        // Each case is stopped locally with an alert naming the fault. The cases are an empty old
        // password, then a confirmation that does not match, then a four-character new password
        // checked against the length message. Each input holds only one fault, so the alert shown
        // names exactly that one.
        PasswordTest.type(page, "", "k2m4n6", "k2m4n6");
        assertEquals("请输入原密码！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        PasswordTest.type(page, "111111", "k2m4n6", "k2m4n7");
        assertEquals("新密码输入不一致！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        PasswordTest.type(page, "111111", "k2m4", "k2m4");
        assertEquals(page.getResources().getString(R.string.revise_password_length),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCharacterThatNoCreditPasswordMayHoldIsTakenBackAndTypingGoesOn() throws Exception {
        View page = openAfterLogin(2660);
        EditText password = (EditText) page.findViewById(R.id.new_password);
        // Characters are appended one at a time, as typing would, so the field's filter sees each
        // one. The '!' is dropped while the characters after it are kept, giving k2m4n6p.
        for (char c : "k2m4n6!p".toCharArray()) {
            password.append(String.valueOf(c));
        }
        assertEquals("k2m4n6p", password.getText().toString());
    }

    /**
     * Builds the row's view from the adapter without attaching it and collects its texts via
     * texts. It then trims the leading space that each appended text brings. For row 0 of the
     * collateral list this gives "600000 浦江银行 1000".
     */
    static String cells(ListView list, int row) {
        StringBuilder s = new StringBuilder();
        texts((ViewGroup) list.getAdapter().getView(row, null, list), s);
        return s.toString().trim();
    }

    /** The texts of the row's cells, in order (the table row holds the first cell and a strip of the others). */
    static void texts(ViewGroup view, StringBuilder s) {
        // Depth-first, so a nested group's texts are added at that group's position and cell order
        // follows the layout. Every non-group child is cast to TextView, so any other leaf view
        // would throw.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ViewGroup) {
                texts((ViewGroup) view.getChildAt(i), s);
            } else {
                s.append(' ').append(((TextView) view.getChildAt(i)).getText());
            }
        }
    }

    @Test
    public void aStockMovesIntoTheCreditAccountAfterItsTransferIsConfirmed() throws Exception {
        // Frame 2661 is opened with a RequestParam whose value is the frame id itself, and the
        // list is awaited until it has two rows.
        final View page = openAfterLogin(2661, new RequestParam(5, Integer.valueOf(2661)));
        ListView list = SalesTest.awaitRows(page, R.id.dbp_list, 2);
        assertEquals("600000 浦江银行 1000", cells(list, 0));
        // Clicking row 0 fills the form, and the awaited available amount of 1000 matches that
        // row's last cell.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TradeSteps.await("the stock", () -> "1000".equals(((TextView) page.findViewById(R.id.dbp_available)).getText().toString()));
        ((EditText) page.findViewById(R.id.dbp_amount)).setText("300");
        // Submitting 300 of the 1000 shares must first show a confirmation dialog. The wait checks
        // for its ok button because the latest dialog may still be null or a different dialog.
        page.findViewById(R.id.dbp_submit).performClick();
        TradeSteps.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_detail_ok) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("担保品转入：浦江银行（600000）300股，确定划转吗？",
                ((TextView) confirm.findViewById(R.id.confirm_detail_message)).getText().toString());
        confirm.findViewById(R.id.confirm_detail_ok).performClick();
        TradeSteps.awaitAlert("划转成功：600000 300股").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the transfer the list reloads with 1000 - 300 = 700 shares in row 0, and the code
        // field is expected empty again.
        TradeSteps.await("the list after the transfer", () -> cells(list, 0).equals("600000 浦江银行 700"));
        assertEquals("", ((EditText) page.findViewById(R.id.dbp_code)).getText().toString());
    }

    @Test
    public void theCollateralSecuritiesNarrowToATypedCodeAndComeBackWhenItIsCleared() throws Exception {
        View page = openAfterLogin(2663);
        final ListView list = (ListView) page.findViewById(R.id.dbp_query_list);
        // The count is taken before filtering so that it can be compared after the field is
        // cleared. More than one row is required so that narrowing to 1 is a visible change.
        TradeSteps.await("the securities", () -> list.getAdapter().getCount() > 1);
        int all = list.getAdapter().getCount();
        EditText code = (EditText) page.findViewById(R.id.dbp_query_code);
        // Typing 600036 narrows the list to one row without any submit. Clearing the field must
        // restore exactly the count seen before.
        code.setText("600036");
        TradeSteps.await("one security", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("海港银行", ((TextView) row.findViewById(R.id.today_cell_1)).getText().toString());
        code.setText("");
        TradeSteps.await("all securities", () -> list.getAdapter().getCount() == all);
    }

    @Test
    public void theAssetsAndDebtsShowTheCollateralValueAndTheMaintenanceRatio() throws Exception {
        View page = openAfterLogin(2664);
        final ViewGroup result = (ViewGroup) page.findViewById(R.id.asset_debt_result);
        // Waiting for exactly five children means the figures are all in place before indexes 0
        // and 4 are read.
        TradeSteps.await("the figures", () -> result.getChildCount() == 5);
        assertEquals("担保资产：37425.00", ((TextView) result.getChildAt(0)).getText().toString());
        assertEquals("维持担保比例：247.51%", ((TextView) result.getChildAt(4)).getText().toString());
    }

    @Test
    public void theCreditQueryMenuOpensTheAccountQueryWithTheAccountsFigures() throws Exception {
        View menu = openAfterLogin(2666);
        ListView list = (ListView) menu.findViewById(R.id.rzrq_query_list);
        // Row 0 of the query menu is disabled. Row 1's right button opens frame 2667, whose result
        // group holds four figures, read at indexes 0 and 2.
        assertEquals(false, list.getAdapter().isEnabled(0));
        list.getAdapter().getView(1, null, list).findViewById(R.id.two_button_right_button).performClick();
        TradeSteps.await("the account query", () -> TradeSteps.current().getFrameId() == 2667);
        final ViewGroup result = (ViewGroup) TradeSteps.current().getContainer().findViewById(R.id.asset_debt_result);
        TradeSteps.await("the figures", () -> result.getChildCount() == 4);
        assertEquals("信用账号：300100001", ((TextView) result.getChildAt(0)).getText().toString());
        assertEquals("融资负债：15000.00", ((TextView) result.getChildAt(2)).getText().toString());
    }

    @Test
    public void theCollateralNaviOpensTheTransferOutPage() throws Exception {
        View navi = openAfterLogin(2668);
        assertEquals("担保品转入", ((TextView) navi.findViewById(R.id.dbp_navi_title)).getText().toString());
        navi.findViewById(R.id.dbp_navi_out).performClick();
        // The out button leads to frame 2662. Its title is awaited rather than read at once after
        // the frame change.
        TradeSteps.await("the transfer out", () -> TradeSteps.current().getFrameId() == 2662);
        View page = TradeSteps.current().getContainer();
        TradeSteps.await("its title", () -> "担保品转出".equals(((TextView) page.findViewById(R.id.dbp_title)).getText().toString()));
    }

    /** Picks a day in the page's date dialog and asks for the debts from it on. */
    static void debtsFrom(View page, int year, int month, int day) {
        // The date field opens a DatePickerDialog whose month is zero-based, so month 5 is June.
        // Idling lets the chosen date reach the field before the query button is pressed.
        page.findViewById(R.id.debt_query_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.debt_query_button).performClick();
    }

    @Test
    public void theDebtsListedAreThoseOpenedFromThePickedDayOn() throws Exception {
        View page = openAfterLogin(2665);
        final ListView list = (ListView) page.findViewById(R.id.debt_query_list);
        // The pick (2026, 5, 1) shows as 2026-06-01, and from that day one debt is listed; its row
        // text joins a date, a code and two amounts.
        debtsFrom(page, 2026, 5, 1);
        assertEquals("2026-06-01", ((TextView) page.findViewById(R.id.debt_query_date)).getText().toString());
        TradeSteps.await("one debt", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && "20261201 600519 5000.00 40.00".equals(list.getAdapter().getItem(0)));
        // Starting from 2026-01-01 (month 0) brings the list to both debts.
        debtsFrom(page, 2026, 0, 1);
        TradeSteps.await("both debts", () -> list.getAdapter().getCount() == 2);
    }
}
