/*
 * Performs the atomic field operations a BaseFuture needs, using sun.misc.Unsafe. A static
 * initializer obtains the Unsafe instance and resolves the offsets of BaseFuture fields c, d and e
 * and Waiter fields a and b. Waiter fields are then written with plain puts, and compare-and-swap
 * calls go through UnsafeCas at those offsets. The two swap methods loop until the listener or
 * waiter head holds the TOMBSTONE sentinel, then return the head they replaced, so a finishing
 * future can detach a whole chain in one step.
 */
package app.ads.core;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import javax.annotation.CheckForNull;

import sun.misc.Unsafe;

public final class AbstractFutureUnsafe extends AtomicHelper {
    public static final sun.misc.Unsafe UNSAFE;

    public static final long valueOffset;
    public static final long waitersOffset;
    public static final long listenersOffset;
    public static final long nextWaiterOffset;
    public static final long threadOffset;

    static {
        sun.misc.Unsafe unsafe;
        try {
            unsafe = sun.misc.Unsafe.getUnsafe();
        } catch (SecurityException e1) {
            // getUnsafe() is refused outside the boot class path, so look the instance up by reflection
            try {
                unsafe = AccessController.doPrivileged(new PrivilegedExceptionAction<Unsafe>() {
                    @Override
                    public sun.misc.Unsafe run() throws Exception {
                        Class<sun.misc.Unsafe> k = sun.misc.Unsafe.class;

                        // Returns the first declared field whose static value is an Unsafe
                        // instance. If no field qualifies, NoSuchFieldError ends the lookup.
                        for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                            f.setAccessible(true);
                            Object x = f.get(null);
                            if (k.isInstance(x))
                                return k.cast(x);
                        }
                        throw new NoSuchFieldError("the Unsafe");
                    }
                });
            } catch (java.security.PrivilegedActionException e) {
                // A failure inside the privileged action comes wrapped, so its cause is unwrapped
                // and class initialization fails with it.
                throw new RuntimeException("Could not initialize intrinsics", e.getCause());
            }
        }

        try {
            // The offsets are resolved once, by field name. If any of these fields is renamed,
            // NoSuchFieldException is rethrown wrapped and the class cannot load.
            valueOffset = unsafe.objectFieldOffset(BaseFuture.class.getDeclaredField("c"));

            listenersOffset = unsafe.objectFieldOffset(BaseFuture.class.getDeclaredField("d"));
            waitersOffset = unsafe.objectFieldOffset(BaseFuture.class.getDeclaredField("e"));
            nextWaiterOffset = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("b"));
            threadOffset = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("a"));
            // UNSAFE is assigned only after all five offsets have resolved.
            UNSAFE = unsafe;
        } catch (NoSuchFieldException failure) {
            throw new RuntimeException(failure);
        } catch (RuntimeException failure) {
            throw failure;
        }
    }

    @Override
    public final void putThread(Waiter waiter, Thread newValue) {
        // putObject is an ordinary store with no memory barrier, so the new thread value becomes
        // visible to other threads only through later synchronizing actions.
        UNSAFE.putObject(waiter, threadOffset, newValue);
    }

    @Override
    public final void putNextWaiter(Waiter waiter, @CheckForNull Waiter newNext) {
        UNSAFE.putObject(waiter, nextWaiterOffset, newNext);
    }

    @Override
    public final boolean casWaiters(BaseFuture future, @CheckForNull Waiter expect, @CheckForNull Waiter update) {
        return UnsafeCas.compareAndSwapObject(UNSAFE, future, waitersOffset, expect, update);
    }

    @Override
    public final boolean casListeners(BaseFuture future, @CheckForNull Listener expect, Listener update) {
        return UnsafeCas.compareAndSwapObject(UNSAFE, future, listenersOffset, expect, update);
    }

    @Override
    public final Listener swapListeners(BaseFuture future) {
        // Reads the current head. If it is already TOMBSTONE, it is returned without a CAS, so
        // repeated calls give TOMBSTONE. Otherwise the CAS installs TOMBSTONE and retries if
        // another thread changed d in between. Example: head L1 with no race gives one CAS and
        // returns L1, and a second call returns TOMBSTONE.
        Listener newValue = Listener.TOMBSTONE;
        Listener listeners;

        do {
            listeners = future.d;
            if (newValue == listeners)
                return listeners;
        } while (!UnsafeCas.compareAndSwapObject(UNSAFE, future, listenersOffset, listeners, newValue));

        return listeners;
    }

    @Override
    public final Waiter swapWaiters(BaseFuture future) {
        Waiter newValue = Waiter.TOMBSTONE;
        Waiter waiters;

        do {
            // Same loop as swapListeners, applied to field e through casWaiters.
            waiters = future.e;

            if (newValue == waiters)
                return waiters;

        } while (!casWaiters(future, waiters, newValue));

        return waiters;
    }

    @Override
    public final boolean casValue(BaseFuture future, @CheckForNull Object expect, Object update) {
        // Succeeds only if c currently holds the same reference as expect; equals is not used.
        return UnsafeCas.compareAndSwapObject(UNSAFE, future, valueOffset, expect, update);
    }
}
