/*
 * Client-side Binder proxy for the open-device identifier service. Each call writes the interface
 * token, sends a fixed transaction code (1 for the identifier string, 2 for the tracking flag),
 * checks the reply for a remote exception, reads one value and recycles both parcels.
 */
package app.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OpenDeviceServiceProxy implements OpenDeviceIdentifierService {
    /**
     * Remote binder that receives every transaction and is returned by asBinder().
     */
    public IBinder mRemote;

    public OpenDeviceServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public String getOpenDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id;

        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");

            mRemote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the string is read.
            reply.readException();
            id = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return id;
    }

    @Override
    public boolean isOaidTrackingEnabled() throws RemoteException {
        boolean limitAdTracking;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");

            mRemote.transact(2, data, reply, 0);
            reply.readException();
            // The flag comes back as an int, and any nonzero value becomes true.
            limitAdTracking = 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return limitAdTracking;
    }
}
