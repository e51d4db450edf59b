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
        PageHost ctl = ServiceFacade.getPageContext();
        // Nothing happens when no page context exists.
        if (ctl != null)
        {
            DebugLog.logError("alarm", "alarm in receiver ");
            PowerManager pm = (PowerManager) ctl.getActivity().getSystemService(Context.POWER_SERVICE);

            PowerManager.WakeLock wl = null;
            if (null == wl) {
                // A full wake lock keeps the screen and CPU on while the alarm is handled.
                wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().toString());
                wl.acquire();
            }

            //判断页面管理器
            if (ctl instanceof TabPageManager) {
                // With a TabPageManager host, the trade session ends (the logout request 切换帐号
                // sends, and the session's account), the login is shown and the lock released. Any
                // other host has the quit alarm cancelled and scheduled again, and the lock released.
                ServiceFacade.sendRequest(2602, 20307, 10000, 1310720, "");
                ServiceFacade.getSessionInfo().setAccount(null);
                ctl.handleRuntimeMessage(new ShowFrameRequest(0, 2602));

                if (null != wl && wl.isHeld()) {
                    wl.release();
                }
            }
            else {
                if (null == hexinApp) {
                    hexinApp = (HexinApplication) ctl.getActivity().getApplication();
                }
                hexinApp.cancelQuitAlarm(-1);
                hexinApp.scheduleQuitAlarm();

                if (null != wl && wl.isHeld()) {
                    wl.release();
                }
            }
        }
    }

}
