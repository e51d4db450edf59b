package com.evtanix.plat.android;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Tests against a stand-in started before each test, the socket service ended around it. */
public abstract class TradeStandInCase {

    protected final SessionTest session = new SessionTest();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        session.destroyService();
        server = TradeSteps.startServer();
    }

    @After
    public void stopServer() {
        session.destroyService();
        server.stop();
    }
}
