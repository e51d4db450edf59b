package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import stubserver.StubServer;
import unnamed.CommunicationManager;

/** Opens StartTest's start for the tests in other packages, and the stand-in server's start and end for the tests. */
public class ProgramStart {

    public static Hexin startProgram() throws InterruptedException {
        return StartTest.startProgram();
    }

    /** The stand-in on a free port, with the app pointed at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        return server;
    }

    /** Waits until the started program's device login on the stand-in has been answered. */
    public static void awaitConnected() throws InterruptedException {
        CommunicationManager session = CommunicationService.getInstance().getPrimarySession();
        for (int i = 0; i < 1600 && !session.isConnectedToServer(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until done answers true, for 40 s at the most. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Ends the program's communication service and the stand-in. */
    public static void stop(StubServer server) {
        new SessionTest().destroyService();
        if (server != null) {
            server.stop();
        }
    }
}
