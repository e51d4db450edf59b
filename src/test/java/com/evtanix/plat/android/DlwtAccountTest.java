package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The external trading app's account (RemoteServiceForDLWT, getUserAccount): after a
 * trade login it is the trading account.
 */
@RunWith(RobolectricTestRunner.class)
public class DlwtAccountTest extends StandInServerCase {

    @Test
    public void afterATradeLoginTheServiceAnswersTheTradingAccount() throws Exception {
        TradeSteps.startAtTradingHome("300100001", "111111");
        assertEquals("300100001", ServicesTest.accountAskedByDlwt());
    }
}
