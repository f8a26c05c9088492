package splash;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SplashActivity;

/**
 * Moves the splash animation along with the splash timer.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashActivity activity;

    public ProgressUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LottieAnimationView lottie = activity.findViewById(R.id.lottie);
        lottie.setProgress(animation.getAnimatedFraction());
    }
}
