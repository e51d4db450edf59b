package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;

public abstract class ShutdownServiceStub extends Binder implements IShutdownService {
	private static final String DESCRIPTOR = "com.evtanix.android.remoteconnect.aidl.IShutdownService";

	/**
	 * A binder from the same process yields the local object; any other binder is wrapped in a
	 * ShutdownServiceProxy. A null binder returns null.
	 */
	public static IShutdownService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
		return ((iin != null) && ((iin instanceof IShutdownService))) ? ((IShutdownService) iin) : new ShutdownServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean flag;
		switch (code) {
		case 1:
			// Order of the reply is fixed: the no-exception marker comes first, then the result as
			// int 1 or 0, and the reader must use the same order.
			data.enforceInterface(DESCRIPTOR);
			boolean result = shutdown();
			reply.writeNoException();
			reply.writeInt(result ? (1) : (0));
			flag = true;
			break;
		// Replies with the descriptor only, without calling enforceInterface.
		case 1598968902:
			reply.writeString(DESCRIPTOR);
			flag = true;
			break;
		default:
			flag = super.onTransact(code, data, reply, flags);
		}
		return flag;
	}
}
