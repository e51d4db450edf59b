/*
 * Checks that clicking the sliding drawer's handle animates the drawer open and shut, and that a
 * click while it is locked leaves it as it is. The drawer is built in code rather than inflated,
 * so the test adds the handle and content as children, calls onFinishInflate itself, and then
 * attaches a sliding space and the handle. After each click the main looper runs for one second of
 * clock time, so the animation has finished before isOpened and the visibility of the content and
 * the space are read.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.android.component.AndroidSlidingDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sliding drawer of the home screen and the space it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void handleClickAnimatesOpenAndClosedUnlessLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidSlidingDrawer drawer = new AndroidSlidingDrawer(activity, Robolectric.buildAttributeSet().build());
        ImageView handle = new ImageView(activity);
        View content = new FrameLayout(activity);
        drawer.addView(handle);
        drawer.addView(content);
        // onFinishInflate normally runs after layout inflation; it is called by hand here because
        // the drawer was built in code.
        drawer.onFinishInflate();
        AndroidSlidingSpace space = new AndroidSlidingSpace(activity, null);
        drawer.setSlidingSpace(space);
        drawer.setHandle(handle);
        assertEquals(View.GONE, content.getVisibility());

        handle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drawer.isOpened());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, space.getVisibility());

        drawer.lock();
        handle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drawer.isOpened());

        drawer.unlock();
        handle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(drawer.isOpened());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, space.getVisibility());
    }
}
