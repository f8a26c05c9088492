/*
 * Maps the splash animator's fraction, 0 to 1, onto the Lottie view's progress, so at fraction 0.5
 * the animation shows its midpoint.
 */
package splash;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SplashActivity;

/**
 * Moves the splash animation along with the splash timer.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LottieAnimationView lottie;

    public ProgressUpdateListener(SplashActivity activity) {
        // Looked up once here, so the listener must be built after the splash layout is set.
        this.lottie = activity.findViewById(R.id.lottie);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        lottie.setProgress(animation.getAnimatedFraction());
    }
}
