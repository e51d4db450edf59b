/*
 * Builds a ParamSettingToolBar in a bare activity with padding and text-size attributes, and
 * records every index its listener reports. It then checks a button's padding and text size,
 * selection by click and by index, and the replacement of the buttons by a new model.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.evtanix.android.view.ParamSettingToolBar;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OnSelectedIndexChangeListener;

/** The indicator parameter bar reads its styled padding and reports a new selection once. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {

    @Test
    public void theBarPadsItsItemsAndReportsOnlyAChangedSelection() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The sizes are given in px, so they read back unchanged as 6 and 20 whatever the screen
        // density.
        ParamSettingToolBar bar = new ParamSettingToolBar(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.toolBarItemPadding, "6px")
                .addAttribute(R.attr.toolBarTextSize, "20px").build());
        activity.setContentView(bar);
        final List<Integer> picked = new ArrayList<Integer>();
        bar.addStateChangeListener(new OnSelectedIndexChangeListener() {
            public void onSelectedIndexChange(int index) {
                picked.add(index);
            }
        });
        // One Button per name, in order, so child 1 is VOL.
        bar.initToolBarModel(new String[] {"MA", "VOL", "MACD"});
        Button vol = (Button) bar.getChildAt(1);
        assertEquals(6, vol.getPaddingLeft());
        assertEquals(20f, vol.getTextSize(), 0f);
        // A second click on the same button adds nothing, since index 1 is already selected.
        vol.performClick();
        vol.performClick();
        assertTrue(vol.isSelected());
        assertEquals("[1]", picked.toString());
        // selecting by index rebuilds the buttons with only that one selected, and tells no one
        bar.setSelectIndex(2);
        // Lets any posted work finish before the buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bar.getChildCount());
        assertTrue(bar.getChildAt(2).isSelected());
        assertEquals("[1]", picked.toString());
        // a new model replaces the buttons
        bar.initToolBarModel(new String[] {"KDJ", "RSI"});
        // The three buttons become two.
        assertEquals(2, bar.getChildCount());
    }
}
