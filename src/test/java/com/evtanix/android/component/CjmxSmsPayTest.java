/*
 * Drives the SMS payment flow end to end under Robolectric. Each test starts the test server and
 * the program, rewrites the carrier in the config, loads the product's SMS-pay configuration,
 * opens the page that configuration names and clicks send. Sent messages are read back from
 * Robolectric's SmsManager shadow. Page text is read only after the main looper has been idled, so
 * both checks see the state left by the click's posted work.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.HashMap;

import stubserver.StubServer;
import unnamed.DataMessage;
import unnamed.RequestBody;
import unnamed.SmsPayConfigLoader;
import unnamed.ServiceFacade;

/**
 * On a carrier that sells Level-2 by SMS, the product's SMS-pay configuration names the SMS payment
 * (1719 for China Mobile, 1720 in steps for China Unicom), which sends the configured commands.
 */
@RunWith(RobolectricTestRunner.class)
public class CjmxSmsPayTest {

    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    /** This build's carrier: the asset config with its "sp" set, kept where the program reads it first. */
    public static void setCarrier(String sp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = app.getAssets().open("config.properties")) {
            in.transferTo(bytes);
        }
        // The (?m) flag makes ^ and $ match at each line, so each whole line starting with sp= is
        // replaced and the rest of the asset is copied unchanged. A config without such a line is
        // written back with no sp line.
        String config = bytes.toString("UTF-8").replaceAll("(?m)^sp=.*$", "sp=" + sp);
        // Mode 0 is Context.MODE_PRIVATE, so this copy replaces any earlier file of the same name
        // among the app's private files.
        try (OutputStream out = app.openFileOutput("config.properties", 0)) {
            out.write(config.getBytes("UTF-8"));
        }
    }

    /**
     * Loads the Level-2 product's SMS-pay configuration for the carrier, as the stock page's order
     * button does, and opens the page its goto names with it, as the button then does.
     */
    private View order(String sp, int frame) throws Exception {
        server = ProgramStart.startServer();
        ProgramStart.startProgram();
        ProgramStart.awaitConnected();
        // Waits for a user id as well as the connection, and only then sets the carrier, so the
        // configuration request below goes out from a session with a user id and the new carrier
        // in place.
        ProgramStart.await(() -> ServiceFacade.getSessionInfo().getUserId() != null);
        setCarrier(sp);
        // A one-element array lets the listener lambda hand back its result, and the wait below
        // polls it until the response arrives.
        final HashMap[] config = new HashMap[1];
        SmsPayConfigLoader loader = new SmsPayConfigLoader();
        loader.setRequestParam("101");
        loader.addListener(data -> config[0] = data);
        loader.sendRequest();
        ProgramStart.await(() -> config[0] != null);
        // Frame 1719 must come with the one-step goto and any other frame with the three-step
        // goto, read from the configuration under dataIDS[2].
        assertEquals(frame == 1719 ? TejiBuyDescriptionDialog.GOTO_SMS_PAY : TejiBuyDescriptionDialog.GOTO_SMS_PAY_THREE_STEP,
            config[0].get(TejiBuyDescriptionDialog.dataIDS[2]));
        DataMessage open = new DataMessage(1, frame);
        open.addParam(new RequestBody(0, config[0]));
        // Hands over the message with the configuration as its body to switch to the payment page,
        // and the wait below confirms the frame id.
        ServiceFacade.setLogListener(open);
        ProgramStart.await(() -> Hexin.frameManager.getCurrentContainer().getFrameId() == frame);
        assertEquals(frame, Hexin.frameManager.getCurrentContainer().getFrameId());
        final View page = Hexin.frameManager.getCurrentContainer().getContainer();
        ProgramStart.await(() -> page.findViewById(R.id.sms_pay_send).isEnabled());
        assertEquals("Level-2 十档行情", ((TextView) page.findViewById(R.id.sms_pay_title)).getText().toString());
        return page;
    }

    private static String message(View page) {
        // Idles the main looper first, so text set by posted work, such as the next step's message
        // after a click, is visible.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(R.id.sms_pay_message)).getText().toString();
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void chinaMobileOrdersLevel2ByOneSms() throws Exception {
        View page = order("ChinaMobile", 1719);
        assertEquals("发送短信“KT5016”到10658899即可开通，话费中扣除", message(page));
        page.findViewById(R.id.sms_pay_send).performClick();
        assertEquals("10658899", lastSms().getDestinationAddress());
        assertEquals("KT5016", lastSms().getText());
        assertEquals("短信已发出，开通结果将以短信通知本机", message(page));
        assertFalse(page.findViewById(R.id.sms_pay_send).isEnabled());
    }

    @Test
    public void chinaUnicomOrdersThenConfirmsInSteps() throws Exception {
        View page = order("ChinaUnicom", 1720);
        assertEquals("第1步：发送短信“KT5016”到10658899", message(page));
        page.findViewById(R.id.sms_pay_send).performClick();
        assertEquals("KT5016", lastSms().getText());
        // The first click sends the order and moves the page to the second step. Only the second
        // click sends the confirmation and ends the flow with the button disabled.
        assertEquals("第2步：发送短信“Y”到10658899", message(page));
        page.findViewById(R.id.sms_pay_send).performClick();
        assertEquals("Y", lastSms().getText());
        assertEquals("短信已发出，开通结果将以短信通知本机", message(page));
        assertFalse(page.findViewById(R.id.sms_pay_send).isEnabled());
    }
}
