/*
 * Drives the server choice page against two local stub servers and checks that each tap moves the
 * primary session to the picked server's port. The test points the app at both ports, logs in on
 * the first, opens the settings list and taps its server row to reach the page. It then uses
 * choose to tap a radio button and poll the session until it reports a login on the expected port.
 * Cleanup destroys the service the way SessionTest does before stopping both servers, so the next
 * test starts without a live session.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtanix.android.component.ChangeServer;
import com.evtanix.android.component.SystemConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.CommunicationManager;

/** The server choice (2965) from the settings, with two stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest {

    /**
     * Port 0 lets each stub take a free port, which start then returns.
     */
    private final StubServer first = new StubServer(0);
    private final StubServer second = new StubServer(0);

    @After
    public void stop() {
        new SessionTest().destroyService();
        first.stop();
        second.stop();
    }

    /** Taps the server's button and waits until the session is logged in on that port. */
    static void choose(RadioGroup group, int index, CommunicationManager session, int port) throws Exception {
        ((RadioButton) group.getChildAt(index)).performClick();
        // Polls at most 400 times with 25 ms sleeps, about 10 seconds, idling the main looper each
        // pass so posted work runs; the asserts after the loop report a timeout as a wrong port or
        // a missing login.
        for (int i = 0; i < 400 && !(session.isConnectedToServer() && session.getServerPort() == port); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(port, session.getServerPort());
        assertTrue("logged in on " + port, session.isConnectedToServer());
    }

    @Test
    public void eachServerChosenConnectsAgainAfterTheOtherAndAfterAutomatic() throws Exception {
        int a = first.start();
        int b = second.start();
        SessionTest.pointAppAt(a, b);
        CommunicationManager session = SessionTest.startLoggedIn();
        assertEquals(a, session.getServerPort());

        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "选择服务器"));
        ChangeServer page = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), ChangeServer.class);
        RadioGroup group = (RadioGroup) page.findViewById(R.id.server_select_group);
        // Two server entries plus the automatic choice as the third button, which is why indexes
        // 0, 1 and 2 are used below.
        assertEquals(3, group.getChildCount());

        choose(group, 1, session, b);
        choose(group, 0, session, a);
        choose(group, 1, session, b);
        // automatic starts over at the first server; the one picked last is then chosen again
        choose(group, 2, session, a);
        choose(group, 1, session, b);
    }
}
