/*
 * Client-side proxy for IShutdownService. shutdown() sends FIRST_CALL_TRANSACTION carrying the
 * interface token and turns the reply's int into a boolean.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;

class ShutdownServiceProxy implements IShutdownService {

	private IBinder remote;

	ShutdownServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public boolean shutdown() throws RemoteException {
		boolean result = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.IShutdownService");
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			// Rethrows any exception recorded in the reply header before the result is read.
			reply.readException();
			// Any nonzero int gives true; zero gives false.
			if (reply.readInt() == 0){
				result = false;
			}
			return result;
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}
}
