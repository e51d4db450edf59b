package com.evtanix.android.remoteconnect.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface through which the standalone trading app (DLWT) reads the trade account.
 * Descriptor "com.evtanix.android.remoteconnect.aidl.mIservice"; setSessionToken is transaction 1,
 * getSessionToken 2 and getUserAccount 3. The binder side is unnamed.ServiceStub.
 */
public interface mIservice extends IInterface {

    public void setSessionToken(String token) throws RemoteException;

    public String getSessionToken() throws RemoteException;

    public String getUserAccount() throws RemoteException;
}
