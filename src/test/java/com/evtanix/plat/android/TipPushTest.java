/*
 * Starts the program, waits for the push channel to connect, has the server push a type-3 message
 * to the session's user, and expects a dialog titled push_tip_title; after each test the push
 * service is destroyed.
 */
package com.evtanix.plat.android;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushService;
import unnamed.ServiceFacade;

/** A tip push (type 3) of the stand-in shows its dialog. */
@RunWith(RobolectricTestRunner.class)
public class TipPushTest extends TradeStandInCase {

    @After
    public void endPush() {
        PushService.destroy();
    }

    @Test
    public void aTipPushShowsItsDialog() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.await("the push channel", () -> PushService.getInstance().isConnected());
        server.push(ServiceFacade.getSessionInfo().getUserId(), 3, "", "今日新股申购：海港转债");
        PushTest.awaitTitled(hexin.getString(R.string.push_tip_title));
    }
}
