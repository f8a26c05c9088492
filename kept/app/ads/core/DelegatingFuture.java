/*
 * Forwards listener registration, both get variants and the isCancelled and isDone checks to the
 * delegate field of SimpleDelegatingFuture, casting this on each call. Any concrete instance must
 * therefore be a SimpleDelegatingFuture, or every one of these calls throws ClassCastException.
 * The constructor passes 5 to ForwardingBase.
 */
package app.ads.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class DelegatingFuture extends ForwardingBase implements ChainableFuture, Future {

    @Override
    public final void addListener(final Runnable runnable, Executor threadExecutor) {
        ((SimpleDelegatingFuture) this).delegate.addListener(runnable, threadExecutor);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return ((SimpleDelegatingFuture) this).delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return ((SimpleDelegatingFuture) this).delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return ((SimpleDelegatingFuture) this).delegate.isDone();
    }

    @Override
    public final Object get(long time, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return ((SimpleDelegatingFuture) this).delegate.get(time, timeUnit);
    }

    public DelegatingFuture() {
        super(5);
    }
}
