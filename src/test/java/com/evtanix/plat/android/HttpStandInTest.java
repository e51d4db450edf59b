package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import stubserver.HttpStandIn;
import unnamed.ConfigData;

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

    /** The platform login's addresses (login, session, sales, product) at the stand-in. */
    protected void pointPlatformLoginAtStandIn() {
        ConfigData.URL_LOGIN = base + "/user/login";
        ConfigData.URL_SESSION = base + "/user/session";
        ConfigData.URL_SALES = base + "/user/sales";
        ConfigData.URL_PRODUCT = base + "/product/info";
    }

    /** Runs the main looper while waiting answers true, every 10 ms, 1600 times at the most. */
    protected static void idleWhile(BooleanSupplier waiting) throws InterruptedException {
        for (int i = 0; i < 1600 && waiting.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
