/*
 * Resolves a bound service's IBinder into an OpenDeviceIdentifierService. The same-process
 * implementation is used when the binder exposes one, and an OpenDeviceServiceProxy is used
 * otherwise.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;

import com.yandex.metrica.identifiers.impl.u_2;

import ne.k_2;
import ne.l_2;

public final class OpenDeviceInterfaceResolver extends l_2 implements me.l_2 {
    public static final OpenDeviceInterfaceResolver INSTANCE = new OpenDeviceInterfaceResolver();

    public OpenDeviceInterfaceResolver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        IBinder iBinder = (IBinder) obj;
        k_2.h(iBinder, "it");
        int ignored = u_2.c;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        // A null local interface means the service is in another process, so every call has to be
        // marshalled through the proxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof OpenDeviceIdentifierService)) ? new OpenDeviceServiceProxy(iBinder) : (OpenDeviceIdentifierService) queryLocalInterface;
    }
}
