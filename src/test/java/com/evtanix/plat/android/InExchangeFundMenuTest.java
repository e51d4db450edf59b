/*
 * Inflates the CNJJFirstPage layout directly after opening the settings frame, and calls
 * onPageFinishInflate before reading its list. It checks four rows: a disabled first row that is a
 * header with a category title, and an enabled third row that is a menu entry. Clicking the close
 * control must then change the frame manager's current frame, which is read after
 * SettingsTest.idle.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.CNJJFirstPage;
import com.evtanix.android.component.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-exchange fund menu page (CNJJFirstPage). */
@RunWith(RobolectricTestRunner.class)
public class InExchangeFundMenuTest {

    @Test
    public void menuShowsHeadersAndEntriesAndCloseGoesBack() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SettingsTest.open(2282, SystemConfig.class);
        CNJJFirstPage menu = (CNJJFirstPage) LayoutInflater.from(hexin).inflate(R.layout.cnjj_first_page, null);
        // The list adapter is read only after this call, which fills the menu list.
        menu.onPageFinishInflate();
        ListAdapter rows = ((ListView) menu.findViewById(R.id.id_cnjj_firstpage_menulist)).getAdapter();
        assertEquals(4, rows.getCount());
        // a row without a frame id is a header: a title, not clickable
        assertFalse(rows.isEnabled(0));
        // Header rows and entry rows use different layouts, so each row's text is found through a
        // different view id.
        assertEquals("场内基金", ((TextView) rows.getView(0, null, null).findViewById(R.id.category_title_view)).getText().toString());
        assertTrue(rows.isEnabled(2));
        assertEquals("当日委托", ((TextView) rows.getView(2, null, null).findViewById(R.id.cnjj_menu_item_text)).getText().toString());

        menu.findViewById(R.id.id_cnjj_firstpage_close_ad).performClick();
        SettingsTest.idle();
        // Closing the menu must leave the frame manager on a frame other than the settings frame
        // opened above.
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
