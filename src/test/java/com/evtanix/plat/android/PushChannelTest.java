/*
 * Checks that the push client comes up on the news session after a login against a StubServer on a
 * free port, and that pushes that server sends are acknowledged and stored. The test starts the
 * server, points the app at it, logs in, then polls with waitFor until each asynchronous step can
 * be observed. After each test, stop tears down the session service, the push singleton and the
 * server, so the next test starts without them.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.PushNoticeInfo;
import unnamed.PushService;
import unnamed.ServiceFacade;

/** The news session logs in with the SessId of the device login and takes the stand-in's pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    /**
     * Stays null until the test creates it, so stop checks for null before stopping it.
     */
    private StubServer server;

    @After
    public void stop() {
        new SessionTest().destroyService();
        PushService.destroy();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Checks done up to 1600 times, sleeping 25 ms and running the main looper's queued work
     * between checks, so it waits about 40 s at most. On timeout it returns without failing, and
     * the assertion that follows reports the failure.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1600 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPushOfTheStandInIsStoredAndAcknowledged() throws Exception {
        server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        SessionTest.startLoggedIn();
        waitFor(() -> PushService.getInstance().isConnected());
        assertTrue("push started on the news session", PushService.getInstance().isConnected());

        // push returns the id the server gives the message; its decimal string is both what the
        // client acknowledges and the key the stored message is looked up by.
        final long id = server.push(ServiceFacade.getSessionInfo().getUserId(), "600000", "浦发银行 涨幅超过5%");
        waitFor(() -> server.pushAcks().contains(String.valueOf(id)));
        // The ack list must hold exactly this one id, so a second acknowledgement of it would fail
        // here.
        assertEquals("[" + id + "]", server.pushAcks().toString());
        // the client acknowledges before it stores the message
        waitFor(() -> PushService.getInstance().findMessageByPushId(String.valueOf(id)) != null);
        PushNoticeInfo stored = PushService.getInstance().findMessageByPushId(String.valueOf(id));
        assertNotNull(stored);
        assertEquals("浦发银行 涨幅超过5%", stored.content);
        assertEquals("600000", stored.stockCode);

        // a news item's push names its article of news.txt, which its card opens
        final long article = server.push(ServiceFacade.getSessionInfo().getUserId(), 1, "", "沪深两市午后回暖");
        waitFor(() -> PushService.getInstance().findMessageByPushId(String.valueOf(article)) != null);
        // The stored seq must be 1001, the article number the server attaches to that title.
        assertEquals("1001", PushService.getInstance().findMessageByPushId(String.valueOf(article)).seq);
    }
}
