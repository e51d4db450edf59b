package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.RequestMessage2;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** Issue 13: the collective-wealth (集合理财) product pages against the stand-in, after a trade login. */
@RunWith(RobolectricTestRunner.class)
public class Issue13ProductTest {

    private final Issue4SessionTest session = new Issue4SessionTest();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        session.destroyService();
        server = Issue9Trade.startServer();
    }

    @After
    public void stopServer() {
        session.destroyService();
        server.stop();
    }

    static View open(int frame) throws Exception {
        return Issue13CreditTest.openAfterLogin(frame, new RequestParam(5, Integer.valueOf(frame)));
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps a product row, types the amount and confirms the order. */
    static void order(View page, ListView list, int row, String amount) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ((EditText) page.findViewById(R.id.jhlc_amount)).setText(amount);
        page.findViewById(R.id.jhlc_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aSubscriptionIsAcceptedAndTheBalanceShownAfterwardsIsLessByItsAmount() throws Exception {
        View page = open(3031);
        ListView list = Issue11SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        assertEquals("95000.00", text(page, R.id.jhlc_value_1));
        order(page, list, 1, "10000");
        Issue9Trade.awaitAlert("认购申请已提交：JH001，金额10000.00元。")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.await("the balance after the order", () -> "85000.00".equals(text(page, R.id.jhlc_value_1)));
        assertEquals("", ((EditText) page.findViewById(R.id.jhlc_amount)).getText().toString());
    }

    @Test
    public void aProductAboveTheRiskLevelIsBoughtOnlyAfterASecondConfirmation() throws Exception {
        View page = open(3032);
        ListView list = Issue11SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        order(page, list, 2, "5000");
        Issue9Trade.awaitAlert("该产品风险等级高于您的风险承受能力，是否继续申购？")
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("95000.00", text(page, R.id.jhlc_value_1));
        order(page, list, 2, "5000");
        Issue9Trade.awaitAlert("该产品风险等级高于您的风险承受能力，是否继续申购？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.awaitAlert("申购申请已提交：JH002，金额5000.00元。");
    }

    @Test
    public void anOrderNeedsAProductAndAnAmountAndMoreCashIsRefused() throws Exception {
        View page = open(3031);
        ListView list = Issue11SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请选择产品！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("请输入认购金额！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        order(page, list, 0, "200000");
        Issue9Trade.awaitAlert("可用资金不足。");
    }

    @Test
    public void theWealthMenuOpensTheSubscriptionForAnAssessedAccount() throws Exception {
        View menu = Issue13CreditTest.openAfterLogin(3030, null);
        ListView list = (ListView) menu.findViewById(R.id.jhlc_first_list);
        assertEquals(false, list.getAdapter().isEnabled(0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Issue9Trade.await("the subscription page", () -> Issue9Trade.current().getFrameId() == 3031);
        Issue11SalesTest.awaitRows(Issue9Trade.current().getContainer(), R.id.jhlc_list, 3);
    }

    @Test
    public void aRedemptionAboveTheLimitIsConfirmedWithItsOptionAndPaysOutTheShares() throws Exception {
        View page = open(3033);
        ListView list = Issue11SalesTest.awaitRows(page, R.id.jhlc_list, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20000.00", text(page, R.id.jhlc_value_1));
        ((EditText) page.findViewById(R.id.jhlc_amount)).setText("15000");
        page.findViewById(R.id.jhlc_submit).performClick();
        ((CheckBox) page.findViewById(R.id.jhlc_option)).setChecked(true);
        Issue9Trade.awaitAlert("赎回份额超过单次赎回上限，超出部分是否顺延赎回？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.awaitAlert("赎回申请已提交：JH003 15000.00份，超出部分顺延赎回。");
        Issue9Trade.await("the shares left", () -> "5000.00".equals(text(page, R.id.jhlc_value_1)));
    }

    static void pick(View page, int id, int year, int month, int day) {
        page.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOrdersQueriedAreThoseOfThePickedDays() throws Exception {
        View page = Issue13CreditTest.openAfterLogin(3035, null);
        pick(page, R.id.jhlc_end_date, 2026, 10, 30);
        pick(page, R.id.jhlc_start_date, 2026, 11, 1);
        page.findViewById(R.id.jhlc_submit).performClick();
        assertEquals("起始日期不能晚于结束日期！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pick(page, R.id.jhlc_start_date, 2026, 10, 1);
        assertEquals("20261101", text(page, R.id.jhlc_start_date));
        page.findViewById(R.id.jhlc_submit).performClick();
        ListView list = Issue11SalesTest.awaitRows(page, R.id.jhlc_list, 1);
        assertEquals("20261110 JH003 明珠货币3号集合理财 申购 20000.00", Issue13CreditTest.cells(list, 0));
    }

    @Test
    public void todaysSubscriptionIsCancelledAndLeavesTheCancelList() throws Exception {
        View page = open(3031);
        ListView list = Issue11SalesTest.awaitRows(page, R.id.jhlc_list, 3);
        order(page, list, 1, "10000");
        Issue9Trade.awaitAlert("认购申请已提交：JH001，金额10000.00元。")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceFacade.sendMessage(new RequestMessage2(1, 3034));
        Issue9Trade.await("the cancel page", () -> Issue9Trade.current().getFrameId() == 3034);
        View cancel = Issue9Trade.current().getContainer();
        ListView orders = Issue11SalesTest.awaitRows(cancel, R.id.jhlc_list, 1);
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.awaitAlert("撤单成功：JH001 认购 10000.00");
        Issue11SalesTest.awaitRows(cancel, R.id.jhlc_list, 0);
    }

    @Test
    public void aCashReservationIsHeldBackFromTheAmountThatCanBeReserved() throws Exception {
        View page = Issue13CreditTest.openAfterLogin(3021, null);
        Issue9Trade.await("the cash product", () -> "95000.00".equals(text(page, R.id.jhlc_value_1)));
        ((EditText) page.findViewById(R.id.jhlc_amount)).setText("20000");
        page.findViewById(R.id.jhlc_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.awaitAlert("预约成功：20000.00元").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.await("the amount left", () -> "75000.00".equals(text(page, R.id.jhlc_value_1)));
        assertEquals("", ((EditText) page.findViewById(R.id.jhlc_amount)).getText().toString());
    }
}
