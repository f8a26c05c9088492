/*
 * Resolves a bound service's IBinder into a c_2 for the advertising-ID interface descriptor,
 * returning the same-process implementation when the binder has one and otherwise wrapping the
 * binder in an AdvIdServiceProxy.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;

import com.yandex.metrica.identifiers.impl.c_2;

import ne.k_2;
import ne.l_2;

public final class AdvIdInterfaceResolver extends l_2 implements me.l_2 {
    public static final AdvIdInterfaceResolver INSTANCE = new AdvIdInterfaceResolver();

    public AdvIdInterfaceResolver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        IBinder iBinder = (IBinder) obj;
        k_2.h(iBinder, "it");
        int ignored = com.yandex.metrica.identifiers.impl.b_2.c;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface");
        // A null from queryLocalInterface means no object for this descriptor lives in this
        // process, so calls must go through the Binder proxy; the instanceof test keeps a local
        // object of another type from being cast.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof c_2)) ? new AdvIdServiceProxy(iBinder) : (c_2) queryLocalInterface;
    }
}
