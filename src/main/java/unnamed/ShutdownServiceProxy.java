package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;

class ShutdownServiceProxy implements IShutdownService {

	private IBinder remote;

	ShutdownServiceProxy(IBinder paramIBinder) {
		this.remote = paramIBinder;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public boolean shutdown() throws RemoteException {
		boolean bool = true;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.evtanix.android.remoteconnect.aidl.IShutdownService");
			this.remote.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int i = localParcel2.readInt();
			if (i == 0){
				bool = false;
			}
			return bool;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
