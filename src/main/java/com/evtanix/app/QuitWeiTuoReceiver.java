package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.evtanix.plat.android.HexinApplication;

import unnamed.PageHost;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.TabPageManager;
import unnamed.DebugLog;

public class QuitWeiTuoReceiver extends BroadcastReceiver
{
    private HexinApplication hexinApp = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        PageHost pageHost = ServiceFacade.getPageContext();
        // Nothing happens when no page context exists.
        if (pageHost != null)
        {
            DebugLog.logError("alarm", "alarm in receiver ");
            PowerManager powerManager = (PowerManager) pageHost.getActivity().getSystemService(Context.POWER_SERVICE);

            PowerManager.WakeLock wakeLock = null;
            if (null == wakeLock) {
                // A full wake lock keeps the screen and CPU on while the alarm is handled.
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().toString());
                wakeLock.acquire();
            }

            //判断页面管理器
            if (pageHost instanceof TabPageManager) {
                // With a TabPageManager host, the trade session ends (the logout request 切换帐号
                // sends, and the session's account), the login is shown and the lock released. Any
                // other host has the quit alarm cancelled and scheduled again, and the lock released.
                ServiceFacade.sendRequest(2602, 20307, 10000, 1310720, "");
                ServiceFacade.getSessionInfo().setAccount(null);
                pageHost.handleRuntimeMessage(new ShowFrameRequest(0, 2602));

                if (null != wakeLock && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
            else {
                if (null == hexinApp) {
                    hexinApp = (HexinApplication) pageHost.getActivity().getApplication();
                }
                hexinApp.cancelQuitAlarm(-1);
                hexinApp.scheduleQuitAlarm();

                if (null != wakeLock && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

}
