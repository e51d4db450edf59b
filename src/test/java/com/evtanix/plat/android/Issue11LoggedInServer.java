package com.evtanix.plat.android;

import stubserver.StubServer;

/**
 * Issue 11 test helper: a fresh stand-in on a free port with the program pointed at it and
 * started logged in (Issue4SessionTest), and its end.
 */
final class Issue11LoggedInServer {

    private final Issue4SessionTest session = new Issue4SessionTest();
    private StubServer server;

    void start() throws Exception {
        session.destroyService();
        server = new StubServer(0);
        Issue4SessionTest.pointAppAt(server.start());
        Issue4SessionTest.startLoggedIn();
    }

    void stop() {
        session.destroyService();
        server.stop();
    }
}
