package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.view.TabWidget;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import unnamed.ContainerPage;

/** Test helpers: the stand-in server, the trade login and the trading home's pages. */
final class TradeSteps {

    private TradeSteps() {
    }

    /** The stand-in on a free port, with the app pointed at it (files/address_ip_port_for.xml). */
    static StubServer startServer() throws Exception {
        StubServer server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        return server;
    }

    static void await(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1600; i++) {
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
        View page = openLogin(hexin);
        submitLogin(page, account, password);
        return page;
    }

    /** Opens the trade tab, whose first page is the trade login (2602), once the device login is answered. */
    static View openLogin(Hexin hexin) throws Exception {
        await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(1).performClick();
        await("the login page", () -> current() != null && current().getFrameId() == 2602);
        return current().getContainer();
    }

    /** Fills the trade login page with this account and password once its branch list is there, and submits. */
    static void submitLogin(final View page, String account, String password) throws Exception {
        await("the branch list", () -> ((android.widget.Spinner) page.findViewById(R.id.weituo_yyb_spinner)).getCount() > 0);
        ((EditText) page.findViewById(R.id.weituo_account_edit)).setText(account);
        ((EditText) page.findViewById(R.id.weituo_password_edit)).setText(password);
        page.findViewById(R.id.weituo_login_button).performClick();
    }

    /**
     * The platform login with this user and password, from the settings' (2282) "switch account" row;
     * returns the intent with which the login goes back to the program.
     */
    static Intent platformLogin(String user, String password) throws Exception {
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "切换帐号"));
        final LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class,
                shadowOf(Hexin.getInstance()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View form = ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.findViewById(R.id.login_username)).setText(user);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_button).performClick();
        final Intent[] back = new Intent[1];
        await("the platform login", () -> (back[0] = shadowOf(login).getNextStartedActivity()) != null);
        return back[0];
    }

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.today_cell_1, R.id.today_cell_3, R.id.today_cell_4, R.id.today_cell_5}) {
            s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** Starts the program and logs in; the trading home opens on its first page, buy (2682). */
    static Hexin startAtTradingHome(String account, String password) throws Exception {
        Hexin hexin = StartTest.startProgram();
        login(hexin, account, password);
        await("the trading home", () -> current().getFrameId() == 2682);
        return hexin;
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

}
