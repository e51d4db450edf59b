/*
 * Tests the user-info completion form by inflating its layout into the activity behind the current
 * frame of a logged-in program, filling it and clicking submit. submit resets the alert shadow and
 * waits for the next alert, so each call sees only its own dialog. The socket stub, started and
 * ended around each test, then tells what the auth service kept for the session's user, or null
 * when it kept nothing.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/**
 * The user-info completion form (UserInfoComplete): a logged-in user's name, phone and e-mail
 * go to the auth service of the stand-in; a completed form hides its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCompleteTest {

    private StubServer server;
    private View form;

    @Before
    public void start() throws Exception {
        new SessionTest().destroyService();
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        // The form needs an activity and a parent; the current frame's container supplies the
        // activity, and the form is added full width with its own height.
        Activity hexin = (Activity) Hexin.frameManager.getCurrentContainer().getContainer().getContext();
        form = LayoutInflater.from(hexin).inflate(R.layout.user_info_complete, null);
        hexin.addContentView(form, new ViewGroup.LayoutParams(-1, -2));
    }

    @After
    public void stop() {
        new SessionTest().destroyService();
        server.stop();
    }

    /**
     * Without the reset an alert from an earlier submit would end the wait at once; the loop polls
     * up to 1600 times, 10 ms apart (about 16 seconds), and returns null if no alert came.
     */
    private AlertDialog submit(String name, String phone, String email) throws InterruptedException {
        ShadowAlertDialog.reset();
        ((EditText) form.findViewById(R.id.user_info_name)).setText(name);
        ((EditText) form.findViewById(R.id.user_info_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.user_info_email)).setText(email);
        form.findViewById(R.id.user_info_submit).performClick();
        for (int i = 0; i < 1600 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * String.valueOf turns a missing message into the text null, so an assert fails on a text
     * mismatch rather than an exception.
     */
    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void theDetailsAreKeptByTheServiceAndTheCompletedFormHidesItsFields() throws Exception {
        String user = ServiceFacade.getSessionInfo().getUserId();
        // The no-remind click stores true under the user id in the settings preferences.
        form.findViewById(R.id.user_info_no_remind).performClick();
        assertTrue("no further reminder for this user", form.getContext()
                .getSharedPreferences("_sp_settings_store", Context.MODE_PRIVATE).getBoolean(user, false));

        AlertDialog done = submit("张三", "13912345678", "zhangsan@example.com");
        assertNotNull(done);
        assertEquals("资料已完善", message(done));
        // One more idle lets the form apply the success before its fields' visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.findViewById(R.id.user_info_name).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.user_info_submit).getVisibility());
        Map<String, String> kept = server.userDetails(user);
        // The stub keeps the details per user; all three must arrive as entered.
        assertEquals("张三|13912345678|zhangsan@example.com", kept.get("name") + "|" + kept.get("mobile") + "|" + kept.get("email"));
    }

    @Test
    public void anEmptyFieldIsAskedForAndABadPhoneIsRefusedWithTheServicesReason() throws Exception {
        String user = ServiceFacade.getSessionInfo().getUserId();
        // An empty field gets its own message; the bad phone below gets the service's reason
        // instead.
        assertEquals("请填写姓名、手机号和电子邮箱", message(submit("张三", "", "zhangsan@example.com")));

        AlertDialog refused = submit("张三", "1234", "zhangsan@example.com");
        assertEquals("手机号或邮箱格式不正确", message(refused));
        // A refused phone leaves nothing kept for the user, and the submit button stays visible
        // for another try.
        assertNull(server.userDetails(user));
        assertEquals(View.VISIBLE, form.findViewById(R.id.user_info_submit).getVisibility());
    }
}
