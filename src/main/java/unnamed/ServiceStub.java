/*
 * Base Binder for mIservice. It registers itself under the interface descriptor and routes
 * incoming transaction codes to abstract session-token and account methods, which subclasses such
 * as DlwtRemoteService implement. Codes 1 to 3 check the caller's interface token, call the
 * method, and write a no-exception header before any result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.remoteconnect.aidl.mIservice;

public abstract class ServiceStub extends Binder implements mIservice {
    public ServiceStub() {
        // attachInterface lets queryLocalInterface return this object directly to in-process
        // callers using the same descriptor.
        attachInterface(this, "com.evtanix.android.remoteconnect.aidl.mIservice");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /*
     * Handle transaction request from the client.
     * @param code transaction code
     * @param data request data
     * @param reply Parcel to store operation result
     * @param flags transaction flags
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean success = true;

        switch (code) {
            case INTERFACE_TRANSACTION: {
                // reply with the interface descriptor
                reply.writeString("com.evtanix.android.remoteconnect.aidl.mIservice");
                break;
            }
            // Code 1 stores the token and replies with only the no-exception header.
            case 1: {
                // enforceInterface throws SecurityException when the parcel's token differs from
                // this descriptor.
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                String token = data.readString();
                setSessionToken(token);
                reply.writeNoException();
                break;
            }
            case 2: {
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");
                String token = getSessionToken();
                // The header goes before the string so that a client reading readException and
                // then readString gets them in that order.
                reply.writeNoException();

                reply.writeString(token);
                break;
            }
            case 3: {
                data.enforceInterface("com.evtanix.android.remoteconnect.aidl.mIservice");

                String userAccount = getUserAccount();

                reply.writeNoException();
                reply.writeString(userAccount);
                break;
            }
            default:
                // Any other code is handled by Binder's default, which returns false for codes it
                // does not know.
                success = super.onTransact(code, data, reply, flags);
                break;
        }
        return success;
    }
}
