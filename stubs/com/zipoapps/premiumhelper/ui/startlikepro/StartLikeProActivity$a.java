// Stand-in for the premium service's purchase coroutine: the purchase never goes through.
package com.zipoapps.premiumhelper.ui.startlikepro;

import android.util.Log;

import ads.AdManager;
import fd.OnboardingInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Its invoke only logs that the offer's product was not bought and returns Unit, so no purchase
 * completes.
 */
public final class StartLikeProActivity$a implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AdManager manager;
    public final StartLikeProActivity activity;
    public final OnboardingInfo info;

    public StartLikeProActivity$a(AdManager manager, StartLikeProActivity activity, OnboardingInfo info,
                                  Continuation<? super Unit> continuation) {
        this.manager = manager;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Log.d("StartLikePro", "purchase of " + info.productId + " not completed");
        return Unit.INSTANCE;
    }
}
