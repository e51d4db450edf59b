/*
 * Server side of the IShutdownService Binder interface. asInterface hands back the local object
 * when the binder lives in this process and otherwise wraps it in ShutdownServiceProxy. Incoming
 * calls reach onTransact, which runs the abstract shutdown for the first call code, answers
 * interface queries with the descriptor and leaves every other code to Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;

public abstract class ShutdownServiceStub extends Binder implements IShutdownService {
	private static final String DESCRIPTOR = "com.evtanix.android.remoteconnect.aidl.IShutdownService";

	public static IShutdownService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		return ((iin != null) && ((iin instanceof IShutdownService))) ? ((IShutdownService) iin) : new ShutdownServiceProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled;
		switch (code) {
		case IBinder.FIRST_CALL_TRANSACTION:
			// Throws SecurityException unless the caller wrote this same descriptor as the
			// interface token.
			data.enforceInterface(DESCRIPTOR);
			boolean result = shutdown();
			reply.writeNoException();
			reply.writeInt(result ? (1) : (0));
			handled = true;
			break;
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			handled = true;
			break;
		default:
			handled = super.onTransact(code, data, reply, flags);
		}
		return handled;
	}
}
