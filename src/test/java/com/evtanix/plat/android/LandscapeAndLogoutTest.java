/*
 * Tests the switch between portrait and landscape activities, and the alarm that logs out of the
 * trade session. Turning Hexin to landscape starts a LandscapeActivity whose intent carries the
 * paired landscape frame. Turning back finishes it with a result carrying the portrait frame,
 * which is then handed to Hexin. A page with no landscape pair starts nothing. The quit alarm,
 * once fired, leads to frame 2602, and a cancelled alarm is no longer scheduled.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.evtanix.android.view.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The landscape pages and the trade-session auto logout alarm. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeAndLogoutTest {

    /**
     * Copies the context's current configuration and changes only the orientation, so the
     * resources' own configuration object is left untouched.
     */
    static Configuration turned(Context context, int orientation) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }

    @Test
    public void turningOnTheZixuanTabShowsItsLandscapePageAndTurningBackReturns() throws Exception {
        Hexin hexin = StartTest.startProgram();
        TabWidget tabs = (TabWidget) hexin.findViewById(R.id.tab_ll);
        // Tab index 3 opens frame 2201, whose landscape pair is 2238.
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());

        hexin.onConfigurationChanged(turned(hexin, Configuration.ORIENTATION_LANDSCAPE));
        // The activity is only requested, so the test builds it from that intent, as the system
        // would.
        Intent open = shadowOf(hexin).getNextStartedActivity();
        assertEquals(2238, open.getIntExtra("landscapeFrameId", 0));
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2238, landscape.landscapeManager.getCurrentContainer().getFrameId());
        assertEquals("自选(横屏)", StartTest.firstText(landscape.getWindow().getDecorView()).getText().toString());

        // Turning to portrait finishes the landscape activity and sets the result. Handing that
        // result to Hexin with the original intent restores frame 2201.
        landscape.onConfigurationChanged(turned(landscape, Configuration.ORIENTATION_PORTRAIT));
        assertTrue(landscape.isFinishing());
        Intent result = shadowOf(landscape).getResultIntent();
        assertEquals(2201, result.getIntExtra("portraitFrameId", 0));
        shadowOf(hexin).receiveResult(open, shadowOf(landscape).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void turningOnAnUnpairedPageOpensNothing() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The start page, 2708, has no landscape pair, so no activity is requested.
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
        hexin.onConfigurationChanged(turned(hexin, Configuration.ORIENTATION_LANDSCAPE));
        assertNull(shadowOf(hexin).getNextStartedActivity());
    }

    @Test
    public void theQuitAlarmSendsTheTradeLogoutRequest() throws Exception {
        StartTest.startProgram();
        HexinApplication app = (HexinApplication) RuntimeEnvironment.getApplication();
        app.scheduleQuitAlarm();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Sends the alarm's pending intent directly, as if its time had come.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());

        // getNextScheduledAlarm removed the first alarm, so the null below depends only on this
        // second scheduling having been cancelled.
        app.scheduleQuitAlarm();
        app.cancelQuitAlarm(-1);
        assertNull("a cancelled alarm does not fire", alarms.getNextScheduledAlarm());
    }
}
