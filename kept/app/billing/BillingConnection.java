/*
 * Turns the billing client's setup and disconnect callbacks into one Outcome for a waiting
 * coroutine. The constructor stores the caller's continuation, and each callback resumes it only
 * while continuation.a() returns true.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import common.Outcome;

import extensions.BillingExtensions;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

import timber.log.Timber;

public final class BillingConnection implements BillingClientStateListener {
    public final CancellableContinuation<Outcome<Integer>> continuation;

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect fails the continuation with the message "-1". An IllegalStateException
        // thrown while resuming is caught and logged under the BillingConnection tag, so it does
        // not escape the callback.
        try {
            if (continuation.a()) {
                continuation.resumeWith(new Outcome.Failure(new IllegalStateException("-1")));
            }
        } catch (IllegalStateException e) {
            Timber.tag("BillingConnection").c(e);
        }
    }

    // Resumes with the response code when setup succeeded, otherwise with an error
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        CancellableContinuation<Outcome<Integer>> continuation = this.continuation;
        if (continuation.a()) {
            if (BillingExtensions.isOk(result)) {
                continuation.resumeWith(new Outcome.Success<Integer>(result.a));
            } else {
                // A non-OK result is a failure that carries result.a as the exception message
                // text, not as a value.
                continuation.resumeWith(new Outcome.Failure(new IllegalStateException(String.valueOf(result.a))));
            }
        }
    }
    /**
     * The wildcard continuation is cast to the concrete Outcome<Integer> type so that resumeWith
     * can take Outcome values directly.
     */
    public BillingConnection(CancellableContinuation<? super Outcome<Integer>> continuation) {
        this.continuation = (CancellableContinuation<Outcome<Integer>>) (CancellableContinuation) continuation;
    }

}
