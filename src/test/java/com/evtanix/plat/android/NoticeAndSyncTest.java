package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommunicationBinder;
import unnamed.ServiceFacade;

/**
 * The user's notice (温馨提示) comes with its platform login, and the self-stocks it
 * saved are synced once the program is back (in a class of its own: the sync leaves timers behind).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndSyncTest extends TradeStandInCase {

    @Test
    public void theUsersNoticeAndSavedSelfStocksComeWithItsLogin() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TradeSteps.await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        Intent back = TradeSteps.platformLogin("300100001", "111111");
        PushTest.awaitTitled(hexin.getString(R.string.push_wxts_title));
        // the login goes back to the program, which binds to the running service as the system lets it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CommunicationService.class), new CommunicationBinder() {
                    public CommunicationService getService() {
                        return CommunicationService.getInstance();
                    }
                });
        Robolectric.buildActivity(Hexin.class, back).setup();
        TradeSteps.await("the saved self-stocks", () -> ServiceFacade.hasStockCode("600519")
                && ServiceFacade.hasStockCode("000001") && !ServiceFacade.hasStockCode("300750"));
    }
}
