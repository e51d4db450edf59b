package com.evtanix.plat.android;

import org.junit.After;
import org.junit.Before;

import stubserver.HttpStandIn;

/**
 * A test against the stand-in's HTTP side: it runs on a free loopback port for each test (before
 * the test's own set-up, stopped after its own clean-up).
 */
public abstract class HttpStandInTest {

    protected HttpStandIn http;

    /** The stand-in's address, "http://localhost:" and its port. */
    protected String base;

    @Before
    public void startHttpStandIn() throws Exception {
        http = new HttpStandIn(0);
        base = "http://localhost:" + http.start();
    }

    @After
    public void stopHttpStandIn() {
        http.stop();
    }
}
