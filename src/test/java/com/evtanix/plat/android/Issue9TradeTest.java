package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.TabWidget;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import unnamed.ContainerPage;
import unnamed.TabPage;

/** Issue 9: trade login, the trading home, today's orders with cancel and today's deals, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class Issue9TradeTest {

    private StubServer server;

    /** The stand-in on the port of assets/address.xml, waiting a while if another run holds it. */
    @Before
    public void startServer() throws Exception {
        for (int i = 0; ; i++) {
            server = new StubServer(StubServer.DEFAULT_PORT);
            try {
                server.start();
                return;
            } catch (java.net.BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out: " + what + " at " + (current() == null ? -1 : current().getFrameId()));
    }

    static ContainerPage current() {
        return Hexin.frameManager.getCurrentContainer();
    }

    /** Opens the trade tab and logs in with this account and password. */
    static View login(Hexin hexin, String account, String password) throws Exception {
        await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(1).performClick();
        await("the login page", () -> current() != null && current().getFrameId() == 2602);
        final View page = current().getContainer();
        await("the branch list", () -> ((android.widget.Spinner) page.findViewById(R.id.weituo_yyb_spinner)).getCount() > 0);
        ((EditText) page.findViewById(R.id.weituo_account_edit)).setText(account);
        ((EditText) page.findViewById(R.id.weituo_password_edit)).setText(password);
        page.findViewById(R.id.weituo_login_button).performClick();
        return page;
    }

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.today_cell_1, R.id.today_cell_3, R.id.today_cell_4, R.id.today_cell_5}) {
            s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** Opens a page of the trading home by its button. */
    static View open(Hexin hexin, final int frame) throws Exception {
        hexin.getWindow().getDecorView().findViewWithTag(String.valueOf(frame)).performClick();
        await("page " + frame, () -> current().getFrameId() == frame);
        return current().getContainer();
    }

    static AlertDialog awaitAlert(final String message) throws Exception {
        await("the alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the order form of a buy or sell page and confirms it. */
    static void order(View page, String code, String price, String amount) throws Exception {
        EditText codeEdit = (EditText) page.findViewById(R.id.transaction_code);
        final TextView name = (TextView) page.findViewById(R.id.transaction_stock_name);
        if (!code.equals(codeEdit.getText().toString())) {
            codeEdit.setText(code);
        }
        await("the stock's name", () -> name.getText().length() > 0 && !name.getText().toString().equals(code));
        ((EditText) page.findViewById(R.id.transaction_price)).setText(price);
        ((EditText) page.findViewById(R.id.transaction_amount)).setText(amount);
        page.findViewById(R.id.transaction_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void loginOpensTheTradingHomeWhereAnOrderIsCancelled() throws Exception {
        Hexin hexin = StartTest.startProgram();
        login(hexin, "300100001", "111111");
        // The trading home (2607) opens on its first page, buy (2682).
        await("the trading home", () -> current().getFrameId() == 2682);
        View cancelPage = open(hexin, 2610);
        final ListView list = (ListView) cancelPage.findViewById(R.id.today_weituo_list);
        await("today's orders", () -> list.getAdapter().getCount() == 1);
        assertEquals("600000 买入 10.00 500", row(list, 0));

        list.performItemClick(list, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAlert("撤单成功。");
        final TextView status = (TextView) cancelPage.findViewById(R.id.today_weituo_status);
        await("the emptied list", () -> list.getAdapter().getCount() == 0 && status.getVisibility() == View.VISIBLE);
        assertEquals("今日没有可撤的委托", status.getText().toString());
    }

    @Test
    public void aBuyBelowTheMarketWaitsInTodaysOrdersAndASellOfAHeldStockBecomesADeal() throws Exception {
        Hexin hexin = StartTest.startProgram();
        login(hexin, "300100001", "111111");
        await("the trading home", () -> current().getFrameId() == 2682);
        View buy = current().getContainer();
        order(buy, "600000", "10.00", "100");
        awaitAlert("委托已提交，合同号：3。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View cancelPage = open(hexin, 2610);
        final ListView orders = (ListView) cancelPage.findViewById(R.id.today_weituo_list);
        await("today's orders", () -> orders.getAdapter().getCount() == 2);
        assertEquals("600000 买入 10.00 100", row(orders, 1));

        View sell = open(hexin, 2604);
        final ListView holdings = (ListView) sell.findViewById(R.id.transaction_list);
        await("the holdings", () -> holdings.getAdapter().getCount() == 2);
        holdings.performItemClick(holdings, 1, 1);
        order(sell, "000001", "11.27", "100");
        awaitAlert("委托已提交，合同号：4，已成交。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View deals = open(hexin, 2609);
        final ListView dealList = (ListView) deals.findViewById(R.id.today_deal_list);
        await("today's deals", () -> dealList.getAdapter().getCount() == 2);
        assertEquals("000001 卖出 11.27 100", row(dealList, 1));
    }
}
