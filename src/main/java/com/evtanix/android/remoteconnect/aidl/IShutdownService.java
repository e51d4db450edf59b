package com.evtanix.android.remoteconnect.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface bound by Hexin (implicit intent with this interface's name) and asked to shut
 * down on exit. Descriptor "com.evtanix.android.remoteconnect.aidl.IShutdownService"; shutdown is
 * transaction 1, answered as an int (1 = true). The binder side is unnamed.ShutdownServiceStub
 * and the client side unnamed.ShutdownServiceProxy.
 */
public interface IShutdownService extends IInterface {

    /**
     * The AIDL-style name for the binder side; asInterface and onTransact come from
     * ShutdownServiceStub.
     */
    public static abstract class Stub extends unnamed.ShutdownServiceStub {
    }

    public boolean shutdown() throws RemoteException;
}
