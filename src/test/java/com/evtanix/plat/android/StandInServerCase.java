package com.evtanix.plat.android;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Test base: the stand-in server (TradeSteps.startServer) runs for each test. */
public abstract class StandInServerCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TradeSteps.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
