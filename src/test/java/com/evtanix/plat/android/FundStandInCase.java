package com.evtanix.plat.android;

import org.junit.After;

import stubserver.StubServer;

/** The fund pages' tests: the stand-in a test starts, stopped after it with the socket service. */
public abstract class FundStandInCase {

    protected StubServer server;

    @After
    public void stopServer() {
        if (CommunicationService.getInstance() != null) {
            try {
                CommunicationService.getInstance().onDestroy();
            } catch (IllegalArgumentException e) {
                // its network receiver was registered with an earlier test's application
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the stand-in and logs in to its trade account, which opens the trading home (2682). */
    protected void loginOnStandIn() throws Exception {
        server = TradeSteps.startServer();
        TradeSteps.login(StartTest.startProgram(), "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
    }
}
