package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.ServiceFacade;

/** Issue 5: usage statistics (E14) reach the stand-in server as frame 2200. */
@RunWith(RobolectricTestRunner.class)
public class Issue5StatisticsTest {

    StubServer server;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        server = new StubServer(0);
        int port = server.start();
        // the stand-in's address, as a saved dynamic server address for every network kind
        String address = "name=local\nip=localhost\ntcp_port=" + port + "\nnet=5";
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("_sp_dynamic_server_address", 0).edit();
        for (String key : new String[] { "unknown_server", "cmcc_server", "unicom_server", "tele_server" }) {
            prefs.putString(key, address);
        }
        prefs.commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    static String recordsWith(StubServer server, String part) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> frames = server.statistics();
            for (String frame : frames) {
                if (frame.contains(part)) {
                    return frame;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void theSearchKeyIsRecordedAndSentAsFrame2200() throws Exception {
        Hexin hexin = StartTest.startProgram();
        for (int i = 0; i < 200 && (ServiceFacade.getSessionInfo().getUserId() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        String userId = ServiceFacade.getSessionInfo().getUserId();
        assertTrue("the stand-in gave the device a user id", userId != null && userId.length() > 0);

        hexin.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        String frame = recordsWith(server, "\t0.2708\t5\t");
        assertTrue("the search key on page 2708 reached the stand-in", frame != null);
    }
}
