/*
 * Checks how the file-list update check picks between an optional upgrade dialog on frame 2052, a
 * forced one on frame 2050, and no update dialog. One test gets the list from the socket stub
 * through the settings row; the others start the program and hand FileListUpdater a built list
 * directly. Each path calls reset on the updater first, so the list is handled as a fresh check.
 * The stub and program are ended after each test.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evtanix.android.component.SystemConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.BinaryPacket;
import unnamed.FileListUpdater;

/** The update check shows the upgrade page the file list asks for, or none. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    /** The settings row 检查更新 asks the stand-in, whose release of another version opens the upgrade page. */
    @Test
    public void theCheckRowGetsTheStandInsListAndOffersItsRelease() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        // Reset after the settings page opens and before the row is clicked, so the check the row
        // starts is handled afresh.
        FileListUpdater.getInstance().reset();
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "检查更新"));
        // Polls up to 1600 times, 25 ms apart (about 40 seconds), for the upgrade page 2052; the
        // assert below then fails naming the frame actually reached.
        for (int i = 0; i < 1600 && Hexin.frameManager.getCurrentContainer().getFrameId() != 2052; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2052, Hexin.frameManager.getCurrentContainer().getFrameId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tip text comes from the release in the socket stub's file list.
        assertEquals("行情刷新更快", ((TextView) dialog.findViewById(R.id.update_tip)).getText().toString());
    }

    /** Starts the program and hands the update check the file list as the server's reply. */
    static Dialog answerWithFileList(String purpose) throws Exception {
        StartTest.startProgram();
        FileListUpdater.getInstance().reset();
        // Only the purpose tag varies between tests; the rest describes one apk release whose tip
        // the dialogs are expected to show.
        String list = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><filelist protocol=\"1\"><file><type>apk</type>"
            + "<appletversion>G037.09.00</appletversion><option>add</option><purpose>" + purpose + "</purpose>"
            + "<filename>client.apk</filename><url>http://localhost:9529/client.apk</url><tip>修复了若干问题</tip></file></filelist>";
        // Fed as a binary packet of type 4, the way the reply to a check arrives; idling the main
        // looper lets the updater open its page and dialog before the latest dialog is read, which
        // is null if none was shown.
        FileListUpdater.getInstance().receive(new BinaryPacket(4, list.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOfferedUpgradeShowsItsTipAndCanBeLeftForLater() throws Exception {
        Dialog dialog = answerWithFileList("upgrade");
        assertEquals(2052, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.update_tip)).getText().toString());
        dialog.findViewById(R.id.update_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Leaving the upgrade for later returns the program to frame 2708.
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aForcedUpgradeOffersNoWayOut() throws Exception {
        Dialog dialog = answerWithFileList("upgrade_f");
        assertEquals(2050, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.update_tip)).getText().toString());
        // The forced dialog has no cancel view at all, so it stays open.
        assertNull(dialog.findViewById(R.id.update_cancel));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aListWithAnotherPurposeShowsNothing() throws Exception {
        Dialog dialog = answerWithFileList("none");
        // Either no dialog was shown, or the one shown is not an update dialog.
        assertTrue(dialog == null || dialog.findViewById(R.id.update_tip) == null);
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}

