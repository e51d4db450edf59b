/*
 * Exercises services the app offers outside its pages. It checks that a menu key press shows up in
 * the usage statistics the stub server collects, and the toasts the SMS-sent receiver shows for
 * different result codes. It also checks the bound remote service that returns the trade account,
 * and the shutdown service the program calls when it leaves. smsResultToast and accountAskedByDlwt
 * each drive one path directly and return what the user or the calling app would see.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;
import com.evtanix.android.remoteconnect.aidl.RemoteServiceForDLWT;
import com.evtanix.plat.android.app.SMSReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/** The SMS-sent toast and the remote service that hands DLWT the trade account. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    /** The menu key on the first page (2708) is recorded as action 2 and the statistics timer sends it to the stand-in as frame 2200. */
    @Test
    public void aMenuKeyReachesTheStandInAsAUsageRecord() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        Hexin hexin = (Hexin) ServiceFacade.getPageContext().getActivity();
        hexin.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Polls up to 1600 times with 25 ms sleeps, about 40 seconds, because the record goes out
        // with the statistics timer; the main looper is idled each pass so the timer's posted work
        // runs.
        for (int i = 0; i < 1600 && !server.statistics().toString().contains("\t2.2708\t5\t"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.statistics().toString(), server.statistics().toString().contains("\t2.2708\t5\t"));
    }

    static String smsResultToast(int resultCode) {
        Context app = RuntimeEnvironment.getApplication();
        // An ordered broadcast carries an initial result code, so the receiver sees resultCode as
        // if the SMS layer had reported it; idling the main looper then lets the receiver run and
        // show its toast.
        app.sendOrderedBroadcast(new Intent(SMSReceiver.SMS_SEND_ACTION), null, null, null, resultCode, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String accountAskedByDlwt() throws Exception {
        Intent bind = new Intent("com.evtanix.android.remoteconnect.aidl.mIservice");
        // The service is created and bound directly, so the test talks to its binder without going
        // through bindService.
        IBinder binder = Robolectric.buildService(RemoteServiceForDLWT.class, bind).create().get().onBind(bind);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.mIservice");
        // Transaction code 3 is the one whose reply the test reads as the account string.
        binder.transact(3, data, reply, 0);
        reply.setDataPosition(0);
        // readException rethrows an exception the service wrote into the reply, so a failing call
        // fails the test instead of reading a wrong string.
        reply.readException();
        return reply.readString();
    }

    @Test
    public void smsSentBroadcastShowsItsResult() {
        assertEquals("信息已发送", smsResultToast(Activity.RESULT_OK));
        assertEquals("发送短信失败", smsResultToast(SmsManager.RESULT_ERROR_RADIO_OFF));
    }

    @Test
    public void dlwtReadsTheTradeAccountAndUnknownSmsResultTellsOfAMissingSim() throws Exception {
        StartTest.startProgram();
        assertEquals("without a login the account is empty", "", accountAskedByDlwt());
        ServiceFacade.getSessionInfo().setLoginName("zhangsan");
        assertEquals("zhangsan", accountAskedByDlwt());
        ServiceFacade.getSessionInfo().setAccount("100200300");
        // Once both are set the account is returned, although the login name still holds zhangsan.
        assertEquals("the account goes before the login name", "100200300", accountAskedByDlwt());

        Context app = RuntimeEnvironment.getApplication();
        // With no SIM reported, a no-service result code is shown as the missing-SIM message.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("无SIM卡,请插入SIM卡后重试.", smsResultToast(SmsManager.RESULT_ERROR_NO_SERVICE));
    }

    @Test
    public void leavingTheProgramAsksTheBoundShutdownServiceToShutDown() throws Exception {
        // A one-element array lets the anonymous stub count calls, since a captured local must be
        // effectively final.
        final int[] asked = new int[1];
        IShutdownService.Stub shutdownSide = new IShutdownService.Stub() {
            public boolean shutdown() {
                asked[0]++;
                return true;
            }

            public IBinder asBinder() {
                return this;
            }
        };
        Intent bind = new Intent(IShutdownService.class.getName()).setPackage("com.evtanix.weituo");
        // Robolectric connects any bindService call matching this intent to shutdownSide, so the
        // program reaches the counter without a real service package.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            bind, new ComponentName("com.evtanix.weituo", "ShutdownService"), shutdownSide);
        Hexin hexin = StartTest.startProgram();
        // Message 7 on the frame manager's handler is the step that should end the program; after
        // idling, the stub must have been asked exactly once and the activity must be finishing.
        Hexin.frameManager.getHandler().sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked[0]);
        assertTrue(hexin.isFinishing());
    }
}
