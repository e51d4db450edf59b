/*
 * Drives the settings page (frame 2282) to its 软件分享 row and checks that the share page it opens,
 * frame 2230, turns a softshare link's subject and content query values into a plain-text
 * ACTION_SEND intent. The Hexin activity returned by StartTest.startProgram is the one whose
 * started activities are inspected.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Software share (2230) from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareRowOpensTheSharePageWhoseShareLinkHandsTheTextOn() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "软件分享"));
        assertEquals(2230, Hexin.frameManager.getCurrentContainer().getFrameId());
        Browser page = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), Browser.class);

        // the share page's link, as the page would follow it
        Browser.runUrlCommand(page, "http://localhost:8080/softshare?subject=推荐&content=好用的炒股软件");
        // The send intent is started from the Hexin activity, so its shadow records it as the next
        // started activity; subject and text come back decoded as the link's 推荐 and 好用的炒股软件.
        Intent sent = shadowOf(hexin).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("推荐", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("好用的炒股软件", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
