/*
 * Inflates the period bar into a bare activity, sets the day period as current and taps the week
 * period. It checks the highlight colours before and after the tap, and the change the tap
 * reports.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.view.PeroidTechL2ButtonList;
import com.evtanix.android.view.TextViewBar;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OnPeroidChangeListener;

/** The chart's period bar lists the periods, highlights the chosen one and reports a tap as its data id. */
@RunWith(RobolectricTestRunner.class)
public class PeriodBarTest {

    @Test
    public void thePeriodBarHighlightsTheDefaultAndReportsATappedPeriod() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PeroidTechL2ButtonList list = (PeroidTechL2ButtonList) LayoutInflater.from(activity)
            .inflate(R.layout.period_tech_bar, null);
        activity.setContentView(list);
        final List<String> changes = new ArrayList<String>();
        // Records each change as text so the whole sequence can be compared at once. The bar id
        // tells the period bar apart from any other bar in the list.
        list.setOnPeroidTechL2ButtonListListener(new OnPeroidChangeListener() {
            public void onPeroidChanage(int barId, int dataId) {
                changes.add((barId == R.id.period_tech ? "period " : "other ") + dataId);
            }
        });
        // no period chosen yet: the day period (data id 5) is highlighted
        list.setValue(5, -1);
        // Idles the main looper so the highlight set by setValue is applied before any colour is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextViewBar periods = (TextViewBar) list.findViewById(R.id.period_tech);
        assertEquals(7, periods.getChildCount());
        // Data id 5 sits at child index 4, and the tapped child 5 reports data id 6, so in this
        // bar the data id is the index plus one. Highlighted text is opaque yellow and the rest is
        // opaque white.
        assertEquals(0xffffff00, ((TextView) periods.getChildAt(4)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) periods.getChildAt(0)).getCurrentTextColor());
        View week = periods.getChildAt(5);
        week.performClick();
        assertEquals("[period 6]", changes.toString());
        assertEquals(0xffffff00, ((TextView) week).getCurrentTextColor());
        // The tap moves the highlight as well as reporting it: the week child turns yellow and the
        // day child turns back to white.
        assertEquals(0xffffffff, ((TextView) periods.getChildAt(4)).getCurrentTextColor());
    }
}
