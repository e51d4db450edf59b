/*
 * Drives PagesView gestures and the market setting dialog under Robolectric, and checks the
 * results through public fields, views and saved preferences. The first test builds two PagesView
 * objects on a plain activity and wraps them in PagesDoubleTapListener. It then changes
 * doubleTapAction, mtDebounce and lockedVertically between calls, so each assertion depends on the
 * scroll offsets the earlier steps left. The second test clicks rows built through the dialog's
 * ExpandableSettingAdapter and saves them. It then reads the stored preferences and checks that a
 * second dialog starts from them.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.android.component.AssociatedExpandableList;

import cx.hell.android.lib.pagesview.PagesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ExpandableSettingAdapter;
import unnamed.MarketGroup;
import unnamed.PagesDoubleTapListener;
import unnamed.PagesGestureListener;
import unnamed.SharedPrefs;

/** The PDF pages' gestures, and the market setting dialog (2280) saving its choices. */
@RunWith(RobolectricTestRunner.class)
public class PdfGestureAndMarketSettingTest {

    /**
     * Builds an ACTION_UP event at (x, y) whose down time and event time are both the current
     * uptime, with no meta state.
     */
    static MotionEvent tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }

    @Test
    public void pageGesturesZoomScrollAndRunTheTapActionOfTheTappedHalf() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagesView pages = new PagesView(activity);
        PagesView overlay = new PagesView(activity);
        // Gives the page view a 200 by 400 size, so its centre is (100, 200) and its top and
        // bottom halves meet at y = 200; the tap positions below are chosen against this size.
        pages.layout(0, 0, 200, 400);
        // Maps 1000004 to action 7 and 1000005 to action 8; the single taps below expect 7 near
        // the top and 8 near the bottom.
        pages.actions.setAction(1000004, 7);
        pages.actions.setAction(1000005, 8);
        // overlay is a second PagesView handed to the listener; every assertion in this test reads
        // pages only.
        PagesDoubleTapListener taps = new PagesDoubleTapListener(pages, overlay);

        // With doubleTapAction 2 a double tap toggles zoomLevel: 1.0 becomes 2.0, and the next
        // double tap brings it back to 1.0.
        pages.doubleTapAction = 2;
        assertTrue(taps.onDoubleTap(tap(50, 50)));
        assertEquals(2.0f, pages.zoomLevel, 0f);
        assertTrue(taps.onDoubleTap(tap(50, 50)));
        assertEquals(1.0f, pages.zoomLevel, 0f);

        // With action 1 the tap at (150, 300) sets left to 50 and top to 100, which is the tap's
        // distance from the centre (100, 200) on each axis.
        pages.doubleTapAction = 1;
        assertTrue(taps.onDoubleTap(tap(150, 300)));
        assertEquals(50, pages.left);
        assertEquals(100, pages.top);
        // Action 0 makes onDoubleTap return false, and the offsets set above stay as they were.
        pages.doubleTapAction = 0;
        assertFalse(taps.onDoubleTap(tap(150, 300)));

        // Backdates mtDebounce by 600 ms, so the single taps below are handled as if that much
        // time had passed since it was set.
        pages.mtDebounce = SystemClock.uptimeMillis() - 600;
        assertTrue(taps.onSingleTapConfirmed(tap(10, 10)));
        assertEquals(7, pages.lastAction);
        assertTrue(taps.onSingleTapConfirmed(tap(10, 390)));
        assertEquals(8, pages.lastAction);

        // The fling velocities are 30 across and 20 down; with lockedVertically set, left stays at
        // 50 while top goes from 100 to 80.
        pages.lockedVertically = true;
        new PagesGestureListener(pages).onFling(tap(0, 0), tap(0, 0), 30, 20);
        assertEquals(50, pages.left);
        assertEquals(80, pages.top);
    }

    /**
     * Asks the adapter for one child row with no view to reuse and a fresh LinearLayout as parent,
     * so each call reflects the adapter's current selection.
     */
    static View row(Context context, ExpandableSettingAdapter adapter, int group, int child) {
        return adapter.getChildView(group, child, false, null, new LinearLayout(context));
    }

    @Test
    public void theMarketSettingDialogSavesTheChosenMarketSortAndDirection() throws Exception {
        // The dialog and all the preference reads below use this started activity as their
        // context.
        Activity activity = StartTest.startProgram();
        AssociatedExpandableList dialog = new AssociatedExpandableList(activity,
                Robolectric.buildAttributeSet().build());
        ExpandableListView list = dialog.mList;
        ExpandableSettingAdapter adapter = AssociatedExpandableList.getAdapter(dialog);
        // Groups 0, 1 and 2 are all clicked below: group 1 holds the market rows and group 2 the
        // sort columns.
        assertEquals(3, adapter.getGroupCount());

        View market = row(activity, adapter, 1, 1);
        assertEquals("上证A股", ((TextView) market.findViewById(R.id.name)).getText().toString());
        assertFalse(((RadioButton) market.findViewById(R.id.checkbox)).isChecked());
        // onChildClick returns true when the click changes the selection; the row was unchecked
        // before.
        assertTrue(dialog.onChildClick(list, market, 1, 1, 1));
        // picking the same entry again changes nothing
        assertFalse(dialog.onChildClick(list, market, 1, 1, 1));
        // Child 1 of groups 2 and 0 is picked next; afterwards the group 2 header shows the chosen
        // sort name, and a newly built row 1 of group 2 shows its radio button checked.
        assertTrue(dialog.onChildClick(list, row(activity, adapter, 2, 1), 2, 1, 1));
        assertTrue(dialog.onChildClick(list, row(activity, adapter, 0, 1), 0, 1, 1));
        View group = adapter.getGroupView(2, false, null, new LinearLayout(activity));
        assertEquals("现价", ((TextView) group.findViewById(R.id.marketsort_group_subtitle)).getText().toString());
        assertTrue(((RadioButton) row(activity, adapter, 2, 1).findViewById(R.id.checkbox)).isChecked());

        // saveSelect writes a combined marketOrder text with sortorder, marketid and sortid lines,
        // plus separate keys for market id 1, sort id 10, both names, 3012 and the index 1; each
        // getInt passes -1 so that a missing key fails.
        dialog.saveSelect();
        assertEquals("sortorder=1\nmarketid=1\nsortid=10",
                SharedPrefs.getString(activity, "_sp_hexin_table", "marketOrder"));
        assertEquals(1, SharedPrefs.getInt(activity, "_sp_hexin_table", "gg_market_id", -1));
        assertEquals(10, SharedPrefs.getInt(activity, "_sp_hexin_table", "market_order_by_id", -1));
        assertEquals("现价", SharedPrefs.getString(activity, "_sp_hexin_table", "market_order_by_name"));
        assertEquals("上证A股", SharedPrefs.getString(activity, "_sp_hexin_table", "market_name"));
        assertEquals(3012, SharedPrefs.getInt(activity, "_sp_hexin_table", "market_select_menuid3", -1));
        assertEquals(1, SharedPrefs.getInt(activity, "_sp_hexin_table", "market_group2_select_index", -1));

        // a new dialog starts from the saved market and sort column
        AssociatedExpandableList again = new AssociatedExpandableList(activity,
                Robolectric.buildAttributeSet().build());
        // The reopened adapter reports index 1 in group 1 and id 10 in group 2, the same marketid
        // and sortid that were saved.
        ExpandableSettingAdapter reopened = AssociatedExpandableList.getAdapter(again);
        assertEquals(1, ((MarketGroup) reopened.getGroup(1)).getSelectedIndex());
        assertEquals(10, ((MarketGroup) reopened.getGroup(2)).getSelectedId());
    }
}
