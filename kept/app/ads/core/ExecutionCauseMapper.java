/*
 * Maps an ExecutionException to an already failed future carrying its cause, unwrapping one level.
 * Input of any other type throws ClassCastException.
 */
package app.ads.core;

import java.util.concurrent.ExecutionException;

public final class ExecutionCauseMapper implements AsyncTransform {
    public static final ExecutionCauseMapper INSTANCE = new ExecutionCauseMapper();

    @Override
    public final ChainableFuture mapFailure(Object input) {
        final Throwable that = ((ExecutionException) input).getCause();
        return FutureUtils.immediateFailedFuture(that);
    }
}
