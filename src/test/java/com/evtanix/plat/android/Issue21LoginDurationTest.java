package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.evtanix.android.component.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Issue 21, the trade login's duration (交易帐号登录时长): after a trade login the quit alarm is set
 * for the chosen minutes, and when it goes off the trade login (2602) is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue21LoginDurationTest extends Issue9TradeCase {

    @Test
    public void theTradeLoginEndsAfterTheChosenMinutes() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = Issue6SettingsTest.open(2282, SystemConfig.class);
        Issue6SettingsTest.row(settings, Issue6SettingsTest.rowOf(settings, "交易帐号登录时长"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Issue6SettingsTest.idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) hexin.getSystemService(Context.ALARM_SERVICE));

        long before = System.currentTimeMillis();
        Issue9Trade.login(hexin, "300100001", "111111");
        Issue9Trade.await("the trading home", () -> Issue9Trade.current().getFrameId() == 2682);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long after = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() >= before + 15 * 60000L && alarm.getTriggerAtMs() <= after + 15 * 60000L);

        alarm.operation.send();
        Issue9Trade.await("the trade login", () -> Issue9Trade.current().getFrameId() == 2602);
    }
}
