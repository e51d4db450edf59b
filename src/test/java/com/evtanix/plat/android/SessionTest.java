/*
 * Runs the primary socket session of CommunicationService against a local stub server, checking
 * login, request routing, dropped replies, concurrent requests, status listeners and failover.
 * pointAppAt writes the server list the start reads, and startLoggedIn starts the program and
 * waits for the login answer. Requester takes an instance id so replies routed to that id land in
 * its queue. destroyService runs before and after each test, and other test classes call it too,
 * so no service or push client from an earlier test stays alive. tableReply builds raw reply bytes
 * that a test feeds to the session directly.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.CachedItem;
import unnamed.CommunicationManager;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.ResourceVersionChecker;
import unnamed.ServiceFacade;
import unnamed.StatusListener;

/** The socket session of CommunicationService against the stand-in server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private StubServer server;

    /** A requesting instance: it takes an instance id and keeps what is routed to it. */
    static class Requester implements RequestChannel {
        /**
         * A blocking queue lets the test wait for a reply with poll and a timeout instead of
         * sleeping.
         */
        final LinkedBlockingQueue<CachedItem> received = new LinkedBlockingQueue<CachedItem>();
        final int instanceId;

        Requester() throws Exception {
            // Registering this object with the id pool is what makes replies carrying instanceId
            // reach receive.
            instanceId = InstanceIdPool.allocateId(this);
        }

        public void request() {
        }

        public void receive(CachedItem item) {
            received.add(item);
        }
    }

    /** A service left by an earlier test in this class loader is destroyed, as the system would. */
    @Before
    @After
    public void destroyService() {
        if (CommunicationService.getInstance() != null) {
            // the news session and the push client end with the process, which a test outlives
            if (CommunicationService.getInstance().getSecondarySession() != null) {
                CommunicationService.getInstance().getSecondarySession().release();
            }
            unnamed.PushService.destroy();
            try {
                CommunicationService.getInstance().onDestroy();
            } catch (IllegalArgumentException e) {
                // its network receiver was registered with an earlier test's application
            }
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes the address override of the app: one server entry per port, tried in this order. The
     * resource version marker is written first, as a first start does, so that the start keeps the
     * files directory.
     */
    static void pointAppAt(int... ports) throws IOException {
        new ResourceVersionChecker(RuntimeEnvironment.getApplication()).checkVersion();
        // For ports 5000 and 5001 the text is servers, one server element named local5000 with
        // tcp_port 5000, then one named local5001 with tcp_port 5001; all entries use localhost
        // and net 4, and their order is the order the failover test and the server choice indexes
        // rely on.
        StringBuilder xml = new StringBuilder("<servers>");
        for (int port : ports) {
            xml.append("<server name=\"local").append(port).append("\" ip=\"localhost\" tcp_port=\"")
                .append(port).append("\" net=\"4\"/>");
        }
        xml.append("</servers>");
        // the news/push session (session_type=3) goes to the same stand-in, as the shipped address files do
        for (String file : new String[] {"address_ip_port_for.xml", "address_ip_port_for_news.xml"}) {
            // MODE_PRIVATE replaces any earlier file, so each call leaves only the latest list in
            // both files.
            FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE);
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
        }
    }

    /** Starts the program and waits until the device login on the server has been answered. */
    static CommunicationManager startLoggedIn() throws Exception {
        StartTest.startProgram();
        CommunicationManager session = CommunicationService.getInstance().getPrimarySession();
        // Up to 1600 passes of 25 ms, about 40 seconds; the session is returned even if it never
        // connected, so callers must assert the login themselves.
        for (int i = 0; i < 1600 && !session.isConnectedToServer(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return session;
    }

    @Test
    public void serviceLogsInOnTheStandInAndATableReachesTheRequestingInstance() throws Exception {
        server = new StubServer(0);
        pointAppAt(server.start());
        CommunicationManager session = startLoggedIn();
        assertTrue("device login answered", session.isConnectedToServer());
        File passport = new File(RuntimeEnvironment.getApplication().getFilesDir(), "passport.dat");
        // A passport file in GBK starting with userid= must exist once the login has been
        // answered.
        assertTrue(new String(Files.readAllBytes(passport.toPath()), "GBK").startsWith("userid="));

        Requester requester = new Requester();
        ServiceFacade.sendPlainRequest(2201, 1205, requester.instanceId, "stocklist=600000|600519");
        // A ten-second poll returns null on timeout, which the instanceof check turns into a
        // failure that prints the null.
        CachedItem reply = requester.received.poll(10, TimeUnit.SECONDS);
        assertTrue("table reply: " + reply, reply instanceof DataMessage);
        // Column 4 holds the codes in request order and column 10 the values the stub returns for
        // them.
        assertArrayEquals(new String[] {"600000", "600519"}, ((DataMessage) reply).getColumn(4));
        assertArrayEquals(new String[] {"10.12", "1712.50"}, ((DataMessage) reply).getColumn(10));
    }

    /** The codes column (id 4) of a table reply, or null for anything else. */
    static String[] codes(CachedItem item) {
        return item instanceof DataMessage ? ((DataMessage) item).getColumn(4) : null;
    }

    /**
     * A reply body as a server sends it: the 24-byte header (routed to instanceId, structure
     * nibble 0) and a one-row table of the codes column.
     */
    static byte[] tableReply(int requestId, int instanceId, String code) {
        // 64 bytes hold the table for codes up to 18 characters: 22 bytes come before the code,
        // then 2 for its length, 2 per UTF-16 character and 4 after, so a six-character code fills
        // 40 bytes and a longer than 18-character code overflows the buffer.
        ByteBuffer table = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        table.put(new byte[] {'t', 'b', 0, 0, 0, 0}).putInt(1).putInt(1).putShort((short) 1);
        // The 4 written here is the column id that codes reads back.
        table.putInt(4).putShort((short) 0);
        table.putShort((short) code.length()).put(code.getBytes(StandardCharsets.UTF_16LE)).putInt(0);
        ByteBuffer body = ByteBuffer.allocate(24 + table.position()).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order are the header length 24 as a short, the request id, a zero int,
        // the instance id as a short, the table length, 2201 and a zero int; 2+4+4+2+4+4+4 makes
        // the 24 bytes.
        body.putShort((short) 24).putInt(requestId).putInt(0).putShort((short) instanceId);
        body.putInt(table.position()).putInt(2201).putInt(0);
        body.put(table.array(), 0, table.position());
        // The body is sized to 24 plus the table's length, so the array has no trailing bytes; a
        // six-character code gives 24 + 40 = 64.
        return body.array();
    }

    @Test
    public void aReplyWhoseRequestIdWasNotSentIsDropped() throws Exception {
        server = new StubServer(0);
        pointAppAt(server.start());
        CommunicationManager session = startLoggedIn();
        Requester requester = new Requester();
        ServiceFacade.sendPlainRequest(2201, 1205, requester.instanceId, "stocklist=600000");
        assertArrayEquals(new String[] {"600000"}, codes(requester.received.poll(10, TimeUnit.SECONDS)));
        // The session's current sequence serves as a request id that was sent, while sent + 50 is
        // one the test never sent.
        int sent = session.getSequence();

        byte[] notSent = tableReply(sent + 50, requester.instanceId, "999999");
        // Both replies go through onReceive directly, bypassing the socket, so their order is
        // fixed: the unknown id first, the known id second.
        session.onReceive(notSent, 0, notSent.length, 0);
        byte[] again = tableReply(sent, requester.instanceId, "600036");
        session.onReceive(again, 0, again.length, 0);
        assertArrayEquals(new String[] {"600036"}, codes(requester.received.poll(10, TimeUnit.SECONDS)));
        // An empty queue after taking the 600036 reply proves the 999999 reply was never delivered
        // rather than merely delayed.
        assertEquals(0, requester.received.size());
    }

    /** Requests sent from two threads at once (a page's scheduler, the receiver) each get their reply. */
    @Test
    public void requestsSentFromTwoThreadsAtOnceAllGetTheirReplies() throws Exception {
        server = new StubServer(0);
        pointAppAt(server.start());
        startLoggedIn();
        java.util.concurrent.ExecutorService threads = java.util.concurrent.Executors.newFixedThreadPool(2);
        // The barrier makes both threads send each round at the same moment, so their requests
        // overlap on the session.
        java.util.concurrent.CyclicBarrier together = new java.util.concurrent.CyclicBarrier(2);
        java.util.List<java.util.concurrent.Future<Integer>> answered = new java.util.ArrayList<>();
        for (String code : new String[] {"600000", "600519"}) {
            answered.add(threads.submit(() -> {
                Requester requester = new Requester();
                int n = 0;
                while (n < 300) {
                    together.await(10, TimeUnit.SECONDS);
                    ServiceFacade.sendPlainRequest(2201, 1205, requester.instanceId, "stocklist=" + code);
                    // A missing reply ends the loop early, and the smaller count then fails the
                    // assertion of 300 below.
                    if (requester.received.poll(10, TimeUnit.SECONDS) == null) {
                        break;
                    }
                    n++;
                }
                return n;
            }));
        }
        // Future.get rethrows any exception from a thread, such as a barrier timeout, wrapped in
        // an ExecutionException.
        assertEquals(300, answered.get(0).get().intValue());
        assertEquals(300, answered.get(1).get().intValue());
        threads.shutdown();
    }

    @Test
    public void aReplyRoutedByServiceIdReachesOnlyThatInstance() throws Exception {
        server = new StubServer(0);
        pointAppAt(server.start());
        startLoggedIn();
        Requester first = new Requester();
        Requester second = new Requester();
        ServiceFacade.sendPlainRequest(2201, 1205, first.instanceId, "stocklist=600000");
        assertArrayEquals(new String[] {"600000"}, codes(first.received.poll(10, TimeUnit.SECONDS)));
        // The second request differs in its second argument and in its instance; each reply must
        // reach only the instance that asked.
        ServiceFacade.sendPlainRequest(2201, 1206, second.instanceId, "stocklist=600036");
        assertArrayEquals(new String[] {"600036"}, codes(second.received.poll(10, TimeUnit.SECONDS)));
        ServiceFacade.sendPlainRequest(2201, 1205, first.instanceId, "stocklist=600519");
        assertArrayEquals(new String[] {"600519"}, codes(first.received.poll(10, TimeUnit.SECONDS)));
        // Empty queues at the end show no reply was also handed to the other instance.
        assertEquals(0, first.received.size());
        assertEquals(0, second.received.size());
    }

    @Test
    public void aListenerAddedWhileTheConnectIsToldStillHearsItAndTheOthersToo() {
        // the connect thread tells "connected" (5) while the start still adds its listeners
        CommunicationManager session = new CommunicationManager();
        LinkedBlockingQueue<Integer> heard = new LinkedBlockingQueue<>();
        // late only records statuses; the first listener adds it from inside notifyStatus.
        StatusListener late = heard::add;
        session.addStatusListener(status -> {
            if (status == 5) {
                session.addStatusListener(late);
            }
        });
        session.addStatusListener(status -> heard.add(-status));
        // Clearing drops anything heard while the listeners were being added, so only what the
        // notify below delivers is checked.
        heard.clear();
        session.notifyStatus(5);
        // 5 comes from late, added during the notify, and -5 from the listener registered after
        // the one that added it.
        assertTrue(heard.contains(5));
        assertTrue(heard.contains(-5));
    }

    @Test
    public void theNextServerIsTriedWhenAConnectionFails() throws Exception {
        // Binding to port 0 and closing the socket leaves a local port with no listener, so a
        // connection to it is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int refusing = closed.getLocalPort();
        closed.close();
        server = new StubServer(0);
        int port = server.start();
        pointAppAt(refusing, port);
        CommunicationManager session = startLoggedIn();
        assertTrue("logged in on the second server", session.isConnectedToServer());
        // The refusing port is listed first, so landing on the stub's port shows the session moved
        // on to the next entry.
        assertEquals(port, session.getServerPort());
    }
}
