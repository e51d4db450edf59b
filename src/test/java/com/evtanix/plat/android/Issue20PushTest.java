package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PushService;
import unnamed.ServiceFacade;

/** Issue 20: the stand-in's pushes (a stock's notice opens the stock, a tip shows its dialog). */
@RunWith(RobolectricTestRunner.class)
public class Issue20PushTest extends TradeStandInCase {

    @After
    public void endPush() {
        PushService.destroy();
    }

    static AlertDialog awaitTitled(final String title) throws Exception {
        Issue9Trade.await("the dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tappingTheNotificationOfAStockPushOpensTheStockAndReadsTheMessage() throws Exception {
        final Hexin hexin = StartTest.startProgram();
        Issue9Trade.await("the push channel", () -> PushService.getInstance().isConnected());
        hexin.onPause();
        final long id = server.push(ServiceFacade.getSessionInfo().getUserId(), "600000", "浦江银行 涨幅超过1%");
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService("notification");
        Issue9Trade.await("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        hexin.onResume();
        hexin.onNewIntent(tap);
        // the tap is handled a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Issue9Trade.await("the stock page", () -> Issue9Trade.current().getFrameId() == 2205);
        assertEquals(1, PushService.getInstance().findMessageByPushId(String.valueOf(id)).getReadStatus());
    }

    @Test
    public void aTipPushShowsItsDialog() throws Exception {
        Hexin hexin = StartTest.startProgram();
        Issue9Trade.await("the push channel", () -> PushService.getInstance().isConnected());
        server.push(ServiceFacade.getSessionInfo().getUserId(), 3, "", "今日新股申购：海港转债");
        awaitTitled(hexin.getString(R.string.push_tip_title));
    }
}
