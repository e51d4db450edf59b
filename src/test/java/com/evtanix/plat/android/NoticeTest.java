/*
 * Saves a notice through the program's frame controller and runs a PendingNoticeTask directly on
 * the test thread. An idle of the main looper then lets the dialog it posts appear. The notice's
 * third field goes from "false" to "true" once shown, and a second run leaves the same dialog as
 * the latest, so nothing new appears.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Timer;

import unnamed.AppFrame;
import unnamed.PendingNoticeTask;

/** The saved notice ("温馨提示") shown once after the start. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void savedNoticeIsShownOnceAndMarkedRead() throws Exception {
        Hexin hexin = StartTest.startProgram();
        AppFrame frame = (AppFrame) Hexin.getController(hexin);
        // The third argument, "false", is the flag that loadWxtsMessage returns at index 2.
        frame.saveWxtsMessage("7", "user", "false", "明日休市，请提前安排交易");

        // run is called directly with a fresh Timer instead of being scheduled, so no delay is
        // waited for.
        new PendingNoticeTask(hexin, new Timer()).run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(null, shown);
        assertEquals("温馨提示", shadowOf(shown).getTitle().toString());
        assertEquals("true", frame.loadWxtsMessage().get(2));

        // read already: the next start shows nothing
        new PendingNoticeTask(hexin, new Timer()).run();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves the second run created no new dialog.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }
}
