/*
 * Opens the settings page and taps four of its rows in turn, checking that each opens a page on
 * its own frame with the expected content and that back returns to the settings frame each time.
 * openRow looks up the settings list on the current frame, so it only works while the settings
 * page is showing. back restores that page after each visit.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings' help rows (2282) open their pages, and back returns to the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /** Taps the settings row and returns the page it opened on that frame. */
    static View openRow(Hexin hexin, String title, int frameId) {
        SystemConfig settings = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, title));
        // The frame id check makes a tap that opened the wrong page fail here instead of at the
        // text lookup.
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    static void back(Hexin hexin) {
        // After the key press the main looper is idled so the frame change runs before the
        // settings frame is checked.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2282, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    static String text(View page) {
        return ((TextView) page.findViewById(R.id.page_text)).getText().toString();
    }

    @Test
    public void helpRowsShowTheProductTheDisclaimerTheVersionAndTheShortcuts() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SettingsTest.open(2282, SystemConfig.class);

        assertTrue(text(openRow(hexin, "产品介绍", 2008)).startsWith("行情："));
        back(hexin);
        assertEquals(hexin.getString(R.string.msg_read_disclaimer), text(openRow(hexin, "免责条款", 2011)));
        back(hexin);
        View about = openRow(hexin, "关于", 2010);
        assertEquals("版本 G037.08.47", text(about));
        assertTrue(SettingsTest.find(about, TextView.class) != null);
        back(hexin);
        FirstPageSp more = SettingsTest.find(openRow(hexin, "更多", 2066), FirstPageSp.class);
        GridView grid = (GridView) more.findViewById(R.id.stock_query_gridview);
        // The page opened by the last row is checked through its grid, whose adapter must list 12
        // entries.
        assertEquals(12, grid.getAdapter().getCount());
        back(hexin);
    }
}
