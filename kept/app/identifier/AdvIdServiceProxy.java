/*
 * Client-side Binder proxy for the advertising-ID service. Each call obtains a request and a reply
 * Parcel, writes the interface descriptor, sends a fixed transaction code, rethrows any exception
 * the service wrote, then reads the result. b() sends code 1 and reads a string; d() sends code 2
 * and reads an int as a boolean.
 */
package app.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.yandex.metrica.identifiers.impl.c_2;

public final class AdvIdServiceProxy implements c_2 {
    /**
     * Binder of the remote service, used for every transact and handed back by asBinder().
     */
    public IBinder mRemote;

    public AdvIdServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public String b() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id;

        try {
            // The service side checks this token before reading the call, so it must match the
            // descriptor the resolver queried.
            data.writeInterfaceToken("com.yandex.android.advid.service.YandexAdvIdInterface");

            if (!mRemote.transact(1, data, reply, 0)) {
                // Only reads the static field; the result is not used.
                int ignored = com.yandex.metrica.identifiers.impl.b_2.c;
            }
            // Throws here if the service reported an exception, before any result is read from the
            // reply.
            reply.readException();
            id = reply.readString();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }

        return id;
    }

    @Override
    public boolean d() throws RemoteException {
        boolean limitAdTracking;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.yandex.android.advid.service.YandexAdvIdInterface");

            if (!mRemote.transact(2, data, reply, 0)) {
                // Only reads the static field; the result is not used.
                int ignored = com.yandex.metrica.identifiers.impl.b_2.c;
            }
            reply.readException();
            // Any nonzero int reads as true, so 1 gives true and 0 gives false.
            limitAdTracking = 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return limitAdTracking;
    }
}
