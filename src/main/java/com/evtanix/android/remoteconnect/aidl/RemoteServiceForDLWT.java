package com.evtanix.android.remoteconnect.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DlwtRemoteService;

/**
 * Service that hands the standalone trading app (DLWT) the binder of interface
 * "com.evtanix.android.remoteconnect.aidl.mIservice", through which it reads the trade account.
 */
public class RemoteServiceForDLWT extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new DlwtRemoteService(this);
    }
}
