package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.SYWGLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BinaryPacket;
import unnamed.SharedPrefs;

/** Issue 15: the platform login activity, its web login page, the SMS activation and exit pages. */
@RunWith(RobolectricTestRunner.class)
public class Issue15LoginTest {

    @After
    public void destroyService() {
        new Issue4SessionTest().destroyService();
    }

    private static LoginAndRegisterActivity openLogin() throws InterruptedException {
        StartTest.startProgram();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Whether a shown dialog holds the message (a connection notice may come after it). */
    private static boolean shown(String message) {
        for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** A2: the web login page loads from the setting; its close action goes back to the first page. */
    @Test
    public void webLoginLoadsItsUrlAndItsCloseActionLeavesTheActivity() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        login.postMessage(R.layout.wostore_phone_login, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Browser browser = (Browser) login.findViewById(R.id.login_webview);
        assertEquals(login.getString(R.string.hexin_login_url), shadowOf(browser).getLastLoadedUrl());
        assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith("http://localhost"));

        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "http://localhost/client.html?action=close");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(login) instanceof com.evtanix.android.component.Login);
        assertFalse(login.isFinishing());
    }

    /** A3: the activation page texts its number, refuses a code that is not digits, and keeps the reply. */
    @Test
    public void smsActivationSendsItsCodeAndStoresTheResult() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        login.postMessage(R.layout.delegate_two_step_login, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SYWGLogin page = (SYWGLogin) content(login);

        page.findViewById(R.id.send_message_button).performClick();
        assertEquals("55501", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("8", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        login.sendOrderedBroadcast(new Intent("HEXIN_SENDSMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.sms_sent_ok), ShadowToast.getTextOfLatestToast());

        EditText code = (EditText) page.findViewById(R.id.sywg_edittext);
        Button submit = (Button) page.findViewById(R.id.sywg_button);
        code.setText("12a4");
        submit.performClick();
        assertTrue(shown(login.getString(R.string.alert_sywg_code_wrong)));

        code.setText("123456");
        submit.performClick();
        page.receive(new BinaryPacket(4, "<ret code=\"0\"/>".getBytes("gbk")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(login.getString(R.string.login_register_sywg_notactive)));
        assertFalse(SharedPrefs.getBoolean(login, "is_sywg_login_activated", "_key_sywg_activate", true));
        assertFalse(login.isFinishing());

        page.receive(new BinaryPacket(4, "<ret code=\"1\"/>".getBytes("gbk")));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPrefs.getBoolean(login, "is_sywg_login_activated", "_key_sywg_activate", false));
        assertTrue(login.isFinishing());
    }

    /** The exit dialog of the two-step login: cancel keeps the login screen, exit closes it. */
    @Test
    public void exitDialogCancelKeepsAndExitClosesTheLogin() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        login.postMessage(R.layout.two_step_login, 2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit_app_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        login.postMessage(R.layout.two_step_login, 2);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.exit_app_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(login.isFinishing());
    }
}
