package com.evtanix.plat.android;

import stubserver.StubServer;

/**
 * Test helper: a fresh stand-in on a free port with the program pointed at it and
 * started logged in (SessionTest), and its end.
 */
final class LoggedInStandIn {

    private final SessionTest session = new SessionTest();
    private StubServer server;

    void start() throws Exception {
        session.destroyService();
        server = new StubServer(0);
        SessionTest.pointAppAt(server.start());
        SessionTest.startLoggedIn();
    }

    void stop() {
        session.destroyService();
        server.stop();
    }
}
