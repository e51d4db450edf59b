/*
 * BroadcastReceiver for connectivity changes that forwards each change to the running
 * CommunicationService. Each instance only logs the first broadcast it receives. After that, it
 * classifies the active network as 1 (wifi), 2 (mobile) or 0 (other), records it through AppHelper
 * with an APN-based transport code, and calls closeConnection when the network is connected or
 * stopTask when there is no active network. Each event is logged and, when debug logging is on,
 * shown as a toast. setReceiverEnabled toggles this component through PackageManager.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppHelper;
import unnamed.DebugLog;
import unnamed.ToastMaker;

/**
 * 监听网络变化，如网路断开，接通
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Per instance, and the service creates a new receiver on each onCreate. The first broadcast
     * after registration only flips this flag; for this sticky action, that broadcast carries the
     * connectivity state current at registration.
     */
    private boolean firstConnected = false;

    /**
     * Starts as the network type name; for mobile it is replaced by the APN from getExtraInfo
     * before being passed to saveConnectType.
     */
    private String networkTypeName = "invalid";

    /**
     * Kept between broadcasts. When there is no active network, stopTask receives the previous
     * value, which is -1 before any classification.
     */
    private int networkType = -1;

    /**
     * Only mobile (2) with a non-null APN gets a transport code. Each of the eight listed APN
     * names maps to 1–8, so "cmwap" gives setConnectType(2, 6, …). Wifi, unknown or unmatched
     * names give 0.
     */
    private void saveConnectType(int currentVal, String lastVal, CommunicationService service) {
        if (service != null) {
            DebugLog.logVerbose("ConnectionChangeReceiver", "saveConnectType:" + lastVal);
            int transport = 0;
            // 移动网络时按APN名称区分接入类型
            if (currentVal == 2 && lastVal != null) {
                if (lastVal.equals("3gnet")) {
                    transport = 1;
                } else if (lastVal.equals("3gwap")) {
                    transport = 2;
                } else {
                    if (lastVal.equals("uninet")) {
                        transport = 3;
                    } else if (lastVal.equals("uniwap")) {
                        transport = 4;
                    } else {
                        if (lastVal.equals("cmnet")) {
                            transport = 5;
                        } else if (lastVal.equals("cmwap")) {
                            transport = 6;
                        } else {
                            if (lastVal.equals("ctnet")) {
                                transport = 7;
                            } else if (lastVal.equals("ctwap")) {
                                transport = 8;
                            } else {
                                transport = 0;
                            }
                        }
                    }
                }
            }
            AppHelper.setConnectType(currentVal, transport, service.getNetworkType());
        }
    }

    /**
     * DEFAULT restores the manifest's enabled state instead of forcing it on, and DONT_KILL_APP
     * keeps the running app alive while the change applies.
     */
    public static void setReceiverEnabled(Context context, boolean enable) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, ConnectionChangeReceiver.class);
        if (enable) {
            DebugLog.logDebug("ConnectionChangeReceiver", "enable connection receiver");
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        } else {
            DebugLog.logDebug("ConnectionChangeReceiver", "disable connection receiver");
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        DebugLog.logDebug("ConnectionChangeReceiver", "onReceive ConnectionChangeReceiver, ConnectionChangeReceiver is " + this);
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            if (!firstConnected) {
                DebugLog.logError("ConnectionChangeReceiver", "isFirstConnected == true");
                if (DebugLog.isDebugEnabled()) {
                    ToastMaker.makeText(context, "isFirstConnected == true", 2000, 0).show();
                }
                firstConnected = true;
            } else {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The timestamp is used only in the log and toast text.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
                Date date = new Date(System.currentTimeMillis());
                StringBuffer buffer = new StringBuffer();
                buffer.append("Connection Disconnect at ").append(sDateFormat.format(date)).append("\n").append("networkType=");
                // A missing ConnectivityManager is treated as an unknown network, and the service
                // is told about it with code 0.
                if (cm == null) {
                    networkType = 0;
                    cs.closeConnection(networkType);
                    buffer.append("unknown:cm is null");
                } else {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null) {
                        networkTypeName = info.getTypeName();
                        if (networkTypeName != null && networkTypeName.equalsIgnoreCase("wifi")) {
                            networkType = 1;
                            buffer.append("wifi");
                        } else if (networkTypeName != null && networkTypeName.equalsIgnoreCase("mobile")) {
                            networkType = 2;
                            // For mobile networks the extra info holds the APN name, which
                            // saveConnectType matches against.
                            networkTypeName = info.getExtraInfo();
                            buffer.append("mobile");
                        } else {
                            networkType = 0;
                            buffer.append("unknown:activeinfo is not null");
                        }
                        saveConnectType(networkType, networkTypeName, cs);
                        // A network that is active but not yet connected is recorded but not
                        // forwarded to the service.
                        if (info.isConnected()) {
                            cs.closeConnection(networkType);
                        }
                    } else {
                        // Passes the last recorded type, since no new one could be read.
                        cs.stopTask(networkType);
                        buffer.append("activeinfo is null");
                    }
                }
                DebugLog.logError("ConnectionChangeReceiver", "" + buffer.toString());
                if (DebugLog.isDebugEnabled()) {
                    ToastMaker.makeText(context, buffer.toString(), 2000, 0).show();
                }
            }
        }
    }
}
