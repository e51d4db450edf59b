/*
 * Follows a stock push to its stock page through the system notification. With the activity
 * paused, a push from the server raises one notification. Its content intent, fed back through
 * onNewIntent after onResume, opens frame 2205 and marks the message read. The server field comes
 * from TradeStandInCase, and endPush destroys the push singleton after the test.
 */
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

/** A stock's push, tapped in its notification, opens the stock (one push test per class: the push channel comes up once per JVM). */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends TradeStandInCase {

    @After
    public void endPush() {
        PushService.destroy();
    }

    /**
     * Waits through TradeSteps.await until the latest alert dialog is showing with exactly this
     * title, then returns that dialog. String.valueOf turns a null title into text, so the
     * comparison does not throw.
     */
    static AlertDialog awaitTitled(final String title) throws Exception {
        TradeSteps.await("the dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tappingTheNotificationOfAStockPushOpensTheStockAndReadsTheMessage() throws Exception {
        final Hexin hexin = StartTest.startProgram();
        TradeSteps.await("the push channel", () -> PushService.getInstance().isConnected());
        // The activity is paused before the push arrives, so the push is raised as a notification
        // instead of a card in the program.
        hexin.onPause();
        final long id = server.push(ServiceFacade.getSessionInfo().getUserId(), "600000", "浦江银行 涨幅超过1%");
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService("notification");
        // Exactly one notification must be posted.
        TradeSteps.await("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent is the one the notification's PendingIntent would deliver on a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The activity resumes before it gets the intent, as it would when the user taps the
        // notification.
        hexin.onResume();
        hexin.onNewIntent(tap);
        // the tap is handled a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TradeSteps.await("the stock page", () -> TradeSteps.current().getFrameId() == 2205);
        // The message is found by the server's push id, and its read status must now be 1.
        assertEquals(1, PushService.getInstance().findMessageByPushId(String.valueOf(id)).getReadStatus());
    }
}
