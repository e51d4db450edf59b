package com.evtanix.plat.android;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Issue 9 test base: the stand-in server (Issue9Trade.startServer) runs for each test. */
public abstract class Issue9TradeCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Issue9Trade.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
