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

    @Test
    public void loginOpensTheTradingHomeWhereAnOrderIsCancelled() throws Exception {
        Hexin hexin = StartTest.startProgram();
        login(hexin, "300100001", "111111");
        // The trading home (2607) opens on its first page, today's orders to cancel (2610).
        await("the trading home", () -> current().getFrameId() == 2610);
        final ListView list = (ListView) current().getContainer().findViewById(R.id.today_weituo_list);
        await("today's orders", () -> list.getAdapter().getCount() == 1);
        assertEquals("600000 买入 10.00 500", row(list, 0));

        list.performItemClick(list, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the cancel reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "撤单成功。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        final TextView status = (TextView) current().getContainer().findViewById(R.id.today_weituo_status);
        await("the emptied list", () -> list.getAdapter().getCount() == 0 && status.getVisibility() == View.VISIBLE);
        assertEquals("今日没有可撤的委托", status.getText().toString());
    }
}
