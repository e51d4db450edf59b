/*
 * Drives the collective-wealth and cash-management pages of the trade module after a trade login.
 * Each page is reached by a frame id from CreditTest.openAfterLogin, by a menu row, or by a
 * ShowFrameRequest. Static helpers open a frame, read a TextView, place an order, pick a date,
 * choose from a list dialog, and select or submit a cash product. Server answers arrive
 * asynchronously and appear only once the main looper runs, so the tests poll with the TradeSteps
 * waits. Dialogs are read through Robolectric's latest-dialog shadows, so each dialog must be
 * handled before the next one replaces it.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.android.component.JhlcFenHong;

import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** The collective-wealth (集合理财) and cash-management product pages against the stand-in, after a trade login. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends TradeStandInCase {

    /**
     * Opens the frame after login and also passes its id inside a RequestParam of type 5.
     */
    static View open(int frame) throws Exception {
        return CreditTest.openAfterLogin(frame, new RequestParam(5, Integer.valueOf(frame)));
    }

    /**
     * Works for any TextView, EditText included. A missing id throws NullPointerException, and a
     * view of another kind throws ClassCastException.
     */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps a product row, types the amount and confirms the order. */
    static void order(View page, ListView list, int row, String amount) {
        // Passes a new row view from the adapter, with the row number as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ((EditText) page.findViewById(R.id.jhlc_amount)).setText(amount);
        page.findViewById(R.id.jhlc_submit).performClick();
        // Idling lets the submit post its confirmation dialog; without it, the "latest" dialog
        // could still be an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        // Only this first confirmation is answered; the server's reply is left for the caller to
        // await and dismiss.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aSubscriptionIsAcceptedAndTheBalanceShownAfterwardsIsLessByItsAmount() throws Exception {
        View page = open(3031);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        // Starts at 95000.00; after an order of 10000 the same field should read 85000.00 (95000 −
        // 10000).
        assertEquals("95000.00", text(page, R.id.jhlc_value_1));
        order(page, list, 1, "10000");
        TradeSteps.awaitAlert("认购申请已提交：JH001，金额10000.00元。")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls instead of asserting, because the refreshed balance arrives only after the order's
        // reply.
        TradeSteps.await("the balance after the order", () -> "85000.00".equals(text(page, R.id.jhlc_value_1)));
        assertEquals("", ((EditText) page.findViewById(R.id.jhlc_amount)).getText().toString());
    }

    @Test
    public void aProductAboveTheRiskLevelIsBoughtOnlyAfterASecondConfirmation() throws Exception {
        View page = open(3032);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        // Row 2 is the product whose risk level triggers the extra question.
        order(page, list, 2, "5000");
        TradeSteps.awaitAlert("该产品风险等级高于您的风险承受能力，是否继续申购？")
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the risk question sends nothing, so the balance stays at 95000.00.
        assertEquals("95000.00", text(page, R.id.jhlc_value_1));
        order(page, list, 2, "5000");
        TradeSteps.awaitAlert("该产品风险等级高于您的风险承受能力，是否继续申购？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("申购申请已提交：JH002，金额5000.00元。");
    }

    @Test
    public void anOrderNeedsAProductAndAnAmountAndMoreCashIsRefused() throws Exception {
        View page = open(3031);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        // The checks for no product and no amount show their alerts at once, so they are asserted
        // without waiting.
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请选择产品！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请输入认购金额！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 200000 is more than the 95000.00 available, so the order is refused.
        order(page, list, 0, "200000");
        TradeSteps.awaitAlert("可用资金不足。");
    }

    @Test
    public void theWealthMenuOpensTheSubscriptionForAnAssessedAccount() throws Exception {
        View menu = CreditTest.openAfterLogin(3030, null);
        ListView list = (ListView) menu.findViewById(R.id.jhlc_first_list);
        // Row 0 of the menu is disabled; row 1 leads to the subscription frame 3031.
        assertEquals(false, list.getAdapter().isEnabled(0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TradeSteps.await("the subscription page", () -> TradeSteps.current().getFrameId() == 3031);
        SalesTest.awaitRows(TradeSteps.current().getContainer(), R.id.jhlc_list, 3);
    }

    @Test
    public void aRedemptionAboveTheLimitIsConfirmedWithItsOptionAndPaysOutTheShares() throws Exception {
        View page = open(3033);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 1);
        // Picking the holding and idling fills in its 20000.00 shares.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20000.00", text(page, R.id.jhlc_value_1));
        ((EditText) page.findViewById(R.id.jhlc_amount)).setText("15000");
        page.findViewById(R.id.jhlc_submit).performClick();
        ((CheckBox) page.findViewById(R.id.jhlc_option)).setChecked(true);
        TradeSteps.awaitAlert("赎回份额超过单次赎回上限，超出部分是否顺延赎回？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("赎回申请已提交：JH003 15000.00份，超出部分顺延赎回。");
        TradeSteps.await("the shares left", () -> "5000.00".equals(text(page, R.id.jhlc_value_1)));
    }

    static void pick(View page, int id, int year, int month, int day) {
        // Opens a DatePickerDialog. Its updateDate counts months from 0, so month index 10 appears
        // as the eleventh month in the page's yyyyMMdd text.
        page.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOrdersQueriedAreThoseOfThePickedDays() throws Exception {
        View page = CreditTest.openAfterLogin(3035, null);
        // The end date is picked first and the start one day after it, so the submit that follows
        // is refused.
        pick(page, R.id.jhlc_end_date, 2026, 10, 30);
        pick(page, R.id.jhlc_start_date, 2026, 11, 1);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("起始日期不能晚于结束日期！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Moving the start back before the end makes the range valid; the text check confirms the
        // zero-based month index.
        pick(page, R.id.jhlc_start_date, 2026, 10, 1);
        assertEquals("20261101", text(page, R.id.jhlc_start_date));
        page.findViewById(R.id.jhlc_submit).performClick();
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 1);
        assertEquals("20261110 JH003 明珠货币3号集合理财 申购 20000.00", CreditTest.cells(list, 0));
    }

    @Test
    public void todaysSubscriptionIsCancelledAndLeavesTheCancelList() throws Exception {
        View page = open(3031);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        order(page, list, 1, "10000");
        TradeSteps.awaitAlert("认购申请已提交：JH001，金额10000.00元。")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Opens the cancel frame 3034 through ServiceFacade instead of through a menu row.
        ServiceFacade.sendMessage(new ShowFrameRequest(1, 3034));
        TradeSteps.await("the cancel page", () -> TradeSteps.current().getFrameId() == 3034);
        View cancel = TradeSteps.current().getContainer();
        ListView orders = SalesTest.awaitRows(cancel, R.id.jhlc_list, 1);
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("撤单成功：JH001 认购 10000.00");
        // Waiting for zero rows confirms that the cancelled order has left the list.
        SalesTest.awaitRows(cancel, R.id.jhlc_list, 0);
    }

    @Test
    public void aCashReservationIsHeldBackFromTheAmountThatCanBeReserved() throws Exception {
        View page = CreditTest.openAfterLogin(3021, null);
        // The product value is filled in asynchronously, so the test waits for it before typing an
        // amount.
        TradeSteps.await("the cash product", () -> "95000.00".equals(text(page, R.id.jhlc_value_1)));
        ((EditText) page.findViewById(R.id.jhlc_amount)).setText("20000");
        page.findViewById(R.id.jhlc_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("预约成功：20000.00元").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 95000 − 20000 = 75000 is left to reserve once the reservation is held back.
        TradeSteps.await("the amount left", () -> "75000.00".equals(text(page, R.id.jhlc_value_1)));
        assertEquals("", ((EditText) page.findViewById(R.id.jhlc_amount)).getText().toString());
    }

    /** Picks an item of the latest choice dialog. */
    static void choose(int item) {
        // Acts on the latest AlertDialog's list, so the caller must open the choice dialog and
        // idle first, as each test here does.
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDividendMethodOfAProductHeldIsChangedAfterItsConfirmation() throws Exception {
        View menu = CreditTest.openAfterLogin(3030, null);
        ListView entries = (ListView) menu.findViewById(R.id.jhlc_first_list);
        // Entry 6 of the menu opens the dividend frame 3039.
        entries.performItemClick(entries.getAdapter().getView(6, null, entries), 6, 6);
        TradeSteps.await("the dividend page", () -> TradeSteps.current().getFrameId() == 3039);
        View page = TradeSteps.current().getContainer();
        // The test waits for the product items to load; before that, tapping the name field would
        // have no list to choose from.
        TradeSteps.await("the products", () -> JhlcFenHong.getProductItems((JhlcFenHong) page) != null);
        page.findViewById(R.id.jhlc_fh_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(0);
        TradeSteps.await("the product's method", () -> "红利再投".equals(text(page, R.id.jhlc_fh_mode)));
        assertEquals("JH003 明珠资产管理", text(page, R.id.jhlc_fh_code) + " " + text(page, R.id.jhlc_fh_manager));
        page.findViewById(R.id.jhlc_fh_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choice 1 of the method dialog is the cash dividend, which the confirmation text then
        // names.
        choose(1);
        page.findViewById(R.id.jhlc_submit).performClick();
        // The confirmation is a plain Dialog, not an AlertDialog, so it is found through
        // ShadowDialog and recognised by its month_message view.
        TradeSteps.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.month_message) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("产品代码：JH003\n产品名称：明珠货币3号集合理财\n分红方式：现金分红\n确认以上理财分红设置吗？",
                ((TextView) confirm.findViewById(R.id.month_message)).getText().toString());
        // dialog_btn3 is the confirm button of that custom dialog.
        confirm.findViewById(R.id.dialog_btn3).performClick();
        TradeSteps.awaitAlert("明珠货币3号集合理财的分红方式已改为现金分红。");
    }

    @Test
    public void aDividendMethodIsSubmittedOnlyForAPickedProduct() throws Exception {
        View page = CreditTest.openAfterLogin(3039, null);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请选择理财产品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aContractIsEndedOnlyForAProductNoLongerHeld() throws Exception {
        View page = CreditTest.openAfterLogin(3037, null);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 2);
        // Submitting with no contract picked is refused at once.
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请选择要解约的合同", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Row 1 is a product still held, so the server refuses to end its contract.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        page.findViewById(R.id.jhlc_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("您持有该产品份额，不能解约。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("确定解约南山增利2号集合理财（JH002）的合同吗？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("解约成功：JH002").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After JH002 ends, one row is left; the same list object shows it as JH003.
        SalesTest.awaitRows(page, R.id.jhlc_list, 1);
        assertEquals("JH003", CreditTest.cells(list, 0).split(" ")[0]);
    }

    /** Taps a row of the cash products' list once it has its rows. */
    static ListView pickCash(View page, int rows, int row) throws Exception {
        // Waits for the expected row count, then idles after the tap so the page can fill its
        // fields for the picked product.
        ListView list = SalesTest.awaitRows(page, R.id.CashProList, rows);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Confirms the cash form and the dialog that repeats it, and waits for the answer. */
    static void submitCash(View page, String answer) throws Exception {
        // The answer alert stays open after submitCash returns, so callers dismiss it with its
        // negative button before going on.
        page.findViewById(R.id.confirm_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert(answer);
    }

    @Test
    public void aProductsStatusAndTriggerAmountAreChangedAndTheListShowsThem() throws Exception {
        View page = open(3024);
        assertEquals("现金宝状态维护", text(page, R.id.OPER_HEADER));
        ListView list = pickCash(page, 2, 1);
        ToggleButton status = (ToggleButton) page.findViewById(R.id.pro_switchbutton);
        // Row 1 starts in the off state, with its manual section and date shown; switching it on
        // hides that section.
        assertEquals(false, status.isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.manual_layout).getVisibility());
        assertEquals("20261201", text(page, R.id.manual_edit));
        status.performClick();
        assertEquals(View.GONE, page.findViewById(R.id.manual_layout).getVisibility());
        ((EditText) page.findViewById(R.id.amount_edit)).setText("2000");
        submitCash(page, "修改成功：XJ02 正常，触发金额2000.00元");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TradeSteps.await("the list again", () -> CreditTest.cells(list, 1).contains("正常 2000.00"));
        assertEquals("", text(page, R.id.date_edit));
    }

    @Test
    public void aRedemptionPaysTheSharesLessTheFeeAndMoreThanHeldIsRefused() throws Exception {
        View page = open(3026);
        pickCash(page, 2, 0);
        assertEquals("0.001", text(page, R.id.result_text));
        ((EditText) page.findViewById(R.id.amount_edit)).setText("40000");
        // 40000 shares is more than can be redeemed; 10000 is then accepted and pays 9985.00.
        submitCash(page, "可赎回份额不足。");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) page.findViewById(R.id.amount_edit)).setText("10000");
        submitCash(page, "赎回成功：XJ01 10000.00份，到账9985.00元");
    }

    @Test
    public void aCancelledProductLeavesTheListAndNothingIsSentWithoutAProduct() throws Exception {
        View page = open(3025);
        SalesTest.awaitRows(page, R.id.CashProList, 2);
        // The amount section stays hidden on this page before any product is picked.
        assertEquals(View.GONE, page.findViewById(R.id.amount_layout_host).getVisibility());
        page.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择产品!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = pickCash(page, 2, 1);
        page.findViewById(R.id.confirm_button).performClick();
        assertEquals("产品编号：XJ02\n产品代码：970002\n确定要注销此产品吗？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("注销成功：XJ02 现金宝2号");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After XJ02 is cancelled, one row is left, and the same list now shows XJ01 first.
        SalesTest.awaitRows(page, R.id.CashProList, 1);
        assertEquals("XJ01", CreditTest.cells(list, 0).split(" ")[0]);
    }

    @Test
    public void aCashProductIsSignedAfterItsConfirmationAndNotTwice() throws Exception {
        View page = open(3022);
        // This page lists its products in jhlc_list but submits with confirm_button.
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        page.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择产品!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ((EditText) page.findViewById(R.id.amount_edit)).setText("800");
        page.findViewById(R.id.confirm_button).performClick();
        TradeSteps.awaitAlert("确认登记XJ03 现金宝3号，触发金额800.00元？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply is dismissed with its negative button; signing the same product again is then
        // refused.
        TradeSteps.awaitAlert("登记成功：XJ03，协议编号K1003").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) page.findViewById(R.id.amount_edit)).setText("500");
        page.findViewById(R.id.confirm_button).performClick();
        TradeSteps.awaitAlert("已登记该产品。");
    }

    @Test
    public void aContractIsSignedAfterItsTextIsShownAndTheAgreementConfirmed() throws Exception {
        View page = CreditTest.openAfterLogin(3036, null);
        ListView list = SalesTest.awaitRows(page, R.id.jhlc_list, 1);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请选择要签署合同的产品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        WebView contract = (WebView) page.findViewById(R.id.jhlc_contract);
        // The contract text is loaded into the WebView asynchronously after the row is picked, so
        // the test waits until it has loaded data.
        TradeSteps.await("the contract", () -> shadowOf(contract).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(contract).getLastLoadDataWithBaseURL().data.contains("《东海稳健1号集合理财》资产管理合同"));
        page.findViewById(R.id.jhlc_submit).performClick();
        TradeSteps.awaitAlert("请确认您已阅读并同意《东海稳健1号集合理财》资产管理合同。")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("签署成功：JH001");
        // Once signed, the product leaves the list.
        SalesTest.awaitRows(page, R.id.jhlc_list, 0);
    }

    @Test
    public void theCashAgreementIsSignedAfterItsConfirmationAndOnlyOnce() throws Exception {
        View page = CreditTest.openAfterLogin(3020, null);
        WebView agreement = (WebView) page.findViewById(R.id.jhlc_contract);
        TradeSteps.await("the agreement", () -> shadowOf(agreement).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(agreement).getLastLoadDataWithBaseURL().data.contains("现金管理业务协议"));
        page.findViewById(R.id.jhlc_submit).performClick();
        TradeSteps.awaitAlert("确认签署现金管理业务协议吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSteps.awaitAlert("签约成功。");
        // After signing, the empty view is shown, and a second submit is refused.
        assertEquals(View.VISIBLE, page.findViewById(R.id.jhlc_empty).getVisibility());
        page.findViewById(R.id.jhlc_submit).performClick();
        TradeSteps.awaitAlert("您已签约。");
    }
}
