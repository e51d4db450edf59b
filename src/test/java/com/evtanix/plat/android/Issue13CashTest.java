package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Issue 13 W3: the cash-management products' status, cancel and redemption page (3024-3026). */
@RunWith(RobolectricTestRunner.class)
public class Issue13CashTest {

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

    static ListView pick(View page, int rows, int row) throws Exception {
        ListView list = Issue11SalesTest.awaitRows(page, R.id.CashProList, rows);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Confirms the form and the dialog that repeats it, and waits for the answer. */
    static void submit(View page, String answer) throws Exception {
        page.findViewById(R.id.confirm_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.awaitAlert(answer);
    }

    @Test
    public void aProductsStatusAndTriggerAmountAreChangedAndTheListShowsThem() throws Exception {
        View page = Issue13ProductTest.open(3024);
        assertEquals("现金宝状态维护", Issue13ProductTest.text(page, R.id.OPER_HEADER));
        ListView list = pick(page, 2, 1);
        ToggleButton status = (ToggleButton) page.findViewById(R.id.pro_switchbutton);
        assertEquals(false, status.isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.manual_layout).getVisibility());
        assertEquals("20261201", Issue13ProductTest.text(page, R.id.manual_edit));
        status.performClick();
        assertEquals(View.GONE, page.findViewById(R.id.manual_layout).getVisibility());
        ((EditText) page.findViewById(R.id.amount_edit)).setText("2000");
        submit(page, "修改成功：XJ02 正常，触发金额2000.00元");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Issue9Trade.await("the list again", () -> Issue13CreditTest.cells(list, 1).contains("正常 2000.00"));
        assertEquals("", Issue13ProductTest.text(page, R.id.date_edit));
    }

    @Test
    public void aRedemptionPaysTheSharesLessTheFeeAndMoreThanHeldIsRefused() throws Exception {
        View page = Issue13ProductTest.open(3026);
        pick(page, 2, 0);
        assertEquals("0.001", Issue13ProductTest.text(page, R.id.result_text));
        ((EditText) page.findViewById(R.id.amount_edit)).setText("40000");
        submit(page, "可赎回份额不足。");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) page.findViewById(R.id.amount_edit)).setText("10000");
        submit(page, "赎回成功：XJ01 10000.00份，到账9985.00元");
    }

    @Test
    public void aCancelledProductLeavesTheListAndNothingIsSentWithoutAProduct() throws Exception {
        View page = Issue13ProductTest.open(3025);
        Issue11SalesTest.awaitRows(page, R.id.CashProList, 2);
        assertEquals(View.GONE, page.findViewById(R.id.amount_layout_host).getVisibility());
        page.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择产品!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = pick(page, 2, 1);
        page.findViewById(R.id.confirm_button).performClick();
        assertEquals("产品编号：XJ02\n产品代码：970002\n确定要注销此产品吗？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue9Trade.awaitAlert("注销成功：XJ02 现金宝2号");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Issue11SalesTest.awaitRows(page, R.id.CashProList, 1);
        assertEquals("XJ01", Issue13CreditTest.cells(list, 0).split(" ")[0]);
    }
}
