/*
 * Tests WeituoHost by inflating it into a plain Robolectric activity once the primary session is
 * connected, then driving three logins through one helper. A wrong password gets an error alert,
 * an empty password gets a toast, and the right one clears the password field and gets a success
 * alert. The host sits outside the frame manager, so onForeground is called by hand.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.WeituoHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade host's login (WeituoHost) against the stand-in: account and trade password
 * go out as 2602/1989 after the consent dialog; the answer is shown; an empty password is
 * refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HostTest extends StandInServerCase {

    @Test
    public void theHostLogsInWithAccountAndPasswordAndShowsTheAnswer() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The login goes out over the primary session, so the test waits until that session
        // reports a server connection.
        TradeSteps.await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        WeituoHost host = (WeituoHost) LayoutInflater.from(hexin).inflate(R.layout.weituo_host, null);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(host);
        host.onForeground();
        shadowOf(Looper.getMainLooper()).idle();
        // no remembered account: the account row shows and the remember box is not ticked
        assertEquals(View.VISIBLE, host.findViewById(R.id.weituo_host_panel).getVisibility());
        // assertEquals on a boolean rather than assertFalse. An unticked box means no remembered
        // account was loaded.
        assertEquals(false, WeituoHost.getCheckBox(host).isChecked());

        ((EditText) host.findViewById(R.id.weituo_host_account)).setText("300100001");
        ((EditText) host.findViewById(R.id.weituo_host_password)).setText("123456");
        login(host);
        // The error alert is dismissed so that later alert lookups find new dialogs rather than
        // this one.
        TradeSteps.awaitAlert("资金账号或交易密码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The failed attempt left the password field empty, so this attempt is refused locally
        // with a toast.
        login(host);
        assertEquals("账号或密码为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) host.findViewById(R.id.weituo_host_password)).setText("111111");
        login(host);
        // A successful login clears the password field before the success alert is awaited.
        assertEquals("", ((EditText) host.findViewById(R.id.weituo_host_password)).getText().toString());
        TradeSteps.awaitAlert("登录成功。");
    }

    private static void login(WeituoHost host) {
        host.findViewById(R.id.weituo_host_login).performClick();
        // Presses the positive button of the latest alert, which is the consent dialog the login
        // click just raised. Idling the main looper then lets the posted work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
