package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.fakes.RoboMenu;

import unnamed.Credentials;
import unnamed.Packet;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/**
 * The trade login's duration (交易帐号登录时长): after a trade login the quit alarm is set
 * for the chosen minutes, and when it goes off the trade login (2602) is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDurationTest extends StandInServerCase {

    @Test
    public void theTradeLoginEndsAfterTheChosenMinutes() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "交易帐号登录时长"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SettingsTest.idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) hexin.getSystemService(Context.ALARM_SERVICE));

        long before = System.currentTimeMillis();
        TradeSteps.login(hexin, "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long after = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() >= before + 15 * 60000L && alarm.getTriggerAtMs() <= after + 15 * 60000L);

        alarm.operation.send();
        TradeSteps.await("the trade login", () -> TradeSteps.current().getFrameId() == 2602);
        // the trade session has ended: no account for the external app, and the buy page of a
        // stock's menu is asked to log in first
        assertEquals("", ServicesTest.accountAskedByDlwt());
        Packet stock = new Packet(1, 2205, (byte) 1);
        stock.setParam(new RequestParam(1, new Credentials("浦江银行", "600000")));
        ServiceFacade.sendPacket(stock);
        TradeSteps.await("the stock page", () -> TradeSteps.current().getFrameId() == 2205);
        RoboMenu menu = new RoboMenu(hexin);
        hexin.onPrepareOptionsMenu(menu);
        hexin.onOptionsItemSelected(menu.findItem(6029));
        TradeSteps.await("the buy page", () -> TradeSteps.current().getFrameId() == 2682);
        TradeSteps.awaitAlert("请先登录交易账号。");
    }
}
