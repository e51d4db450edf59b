/*
 * Process-wide Application that keeps a static instance and holds state shared between activities:
 * stock credentials, three list selection states, a mode, push, alarm and timer ids, the account
 * id and an FnHelper. scheduleQuitAlarm and cancelQuitAlarm build the same broadcast PendingIntent
 * for QuitWeiTuoReceiver with request code 0, so a cancel matches the alarm that was set.
 * alarmManager is non-null only between a schedule and the next cancel. onCreate sets the instance
 * and builds ConfigData.
 */
package com.evtanix.plat.android;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evtanix.app.QuitWeiTuoReceiver;

import unnamed.ConfigData;
import unnamed.Credentials;
import unnamed.FnHelper;
import unnamed.ListSelectionState;

public class HexinApplication
    extends Application
{
    public static HexinApplication getInstance()
    {
        return instance;
    }

    private Credentials stockInfo;
    private ListSelectionState tertiaryConfig;
    private ListSelectionState secondaryConfig;
    private ListSelectionState primaryConfig;
    private Credentials backupStock;
    private static HexinApplication instance;
    private AlarmManager alarmManager;
    public FnHelper fnHelper;
    private boolean appActive;
    private int alarmRequestId;
    private boolean active;
    private int mode;
    private int lastPushId;
    private String accountId;
    private int timerId;

    public HexinApplication()
    {
        this.tertiaryConfig = null;
        this.secondaryConfig = null;
        this.primaryConfig = null;
        this.backupStock = null;
        this.fnHelper = null;
        // -1 means not set for the alarm request, push and timer ids; the account id starts empty.
        this.alarmRequestId = -1;
        this.alarmManager = null;
        this.lastPushId = -1;
        this.timerId = -1;
        this.accountId = "";
        this.active = true;
        this.appActive = true;
        this.mode = 0;
    }

    public void setMode(int newMode)
    {
        this.mode = newMode;
    }

    public void setPrimaryConfig(ListSelectionState config)
    {
        this.primaryConfig = config;
    }

    public void setStockInfo(Credentials credentials)
    {
        stockInfo = credentials;
    }

    public void setAccountId(String id)
    {
        accountId = id;
    }

    /**
     * Writes appActive, the field that isActive reads.
     */
    public void setActive(boolean isActive)
    {
        this.appActive = isActive;
    }

    public int getMode()
    {
        return mode;
    }

    public void setTimerId(int timerId)
    {
        this.timerId = timerId;
    }

    public void setSecondaryConfig(ListSelectionState config)
    {
        this.secondaryConfig = config;
    }

    public void setBackupStock(Credentials credentials)
    {
        this.backupStock = credentials;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setLastPushId(int pushId)
    {
        this.lastPushId = pushId;
    }

    public void setTertiaryConfig(ListSelectionState config)
    {
        this.tertiaryConfig = config;
    }

    public int getLastPushId()
    {
        return lastPushId;
    }

    public void setAlarmRequestId(int id)
    {
        alarmRequestId = id;
    }

    public int getAlarmRequestId()
    {
        return alarmRequestId;
    }

    /**
     * Does nothing unless an alarm was scheduled since the last cancel; clearing alarmManager
     * makes a second cancel do nothing.
     */
    public void cancelQuitAlarm(int id)
    {
        Intent intent = new Intent(this, QuitWeiTuoReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        if (this.alarmManager != null)
        {
            this.alarmManager.cancel(pendingIntent);
            this.alarmManager = null;
        }
    }

    public Credentials getStockInfo()
    {
        return stockInfo;
    }

    public Credentials getBackupStock()
    {
        return backupStock;
    }

    public ListSelectionState getPrimaryConfig()
    {
        return primaryConfig;
    }

    public ListSelectionState getSecondaryConfig()
    {
        return secondaryConfig;
    }

    public ListSelectionState getTertiaryConfig()
    {
        return tertiaryConfig;
    }

    /**
     * Creates the helper on first use and returns that same helper on every later call.
     */
    public FnHelper getOrCreateFnHelper()
    {
        FnHelper helper;

        if (fnHelper == null)
        {
            helper = new FnHelper();
            fnHelper = helper;
        }
        else
        {
            helper = fnHelper;
        }

        return helper;
    }

    public boolean isActive()
    {
        return appActive;
    }

    /**
     * Requires fnHelper to be non-null, for example after getOrCreateFnHelper has been called.
     */
    public void refreshFn()
    {
        fnHelper.refresh();
    }

    public void scheduleQuitAlarm()
    {
        // Default delay of 500 ms.
        scheduleQuitAlarm(500L);
    }

    /** The quit alarm this many milliseconds from now (after a trade login, its chosen duration). */
    public void scheduleQuitAlarm(long delay)
    {
        Intent intent = new Intent(this, QuitWeiTuoReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // RTC_WAKEUP uses wall-clock time and wakes the device. A delay of 500 fires half a second
        // after now, and setting it again with the same PendingIntent replaces the earlier alarm.
        this.alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        int type = AlarmManager.RTC_WAKEUP;
        long milliseconds = System.currentTimeMillis() + delay;
        alarmManager.set(type, milliseconds, pendingIntent);
    }

    public void onCreate()
    {
        super.onCreate();
        // instance is set before ConfigData is built, so getInstance returns this application from
        // then on.
        instance = this;
        new ConfigData(this);
    }
}
