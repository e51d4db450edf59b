/*
 * Opens the login activity, taps its register button and then the SMS registration send button,
 * which hands a text to SmsManager. The test then fires that text's sent PendingIntent with
 * RESULT_OK itself and checks the 信息已发送 toast. Each step is followed by a main-looper idle so
 * clicks, page changes and the broadcast to SMSReceiver are run before the next one.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The SMS sent result: a text of the login page's SMS registration hands its sent result
 * to SMSReceiver, which tells it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsSentTest {

    @Test
    public void theRegisterTextTellsThatItWasSent() throws Exception {
        StartTest.startProgram();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).findViewById(R.id.login_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).findViewById(R.id.sms_register_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric sends no real SMS, so the shadow SmsManager's last sent message supplies the
        // sent intent, which is fired with RESULT_OK as a successful send would fire it.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
                .send(login, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("信息已发送", ShadowToast.getTextOfLatestToast());
    }
}
