/*
 * Moves from the splash to the main screen when the timer animator ends, unless the activity is
 * already finishing.
 */
package splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.SplashActivity;

/**
 * Opens the main screen when the splash timer runs out.
 */
public final class SplashEndListener extends AnimatorListenerAdapter {
    public final SplashActivity activity;

    public SplashEndListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An ad failure may already have moved on through onPostResume.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after starting MainActivity removes the splash from the back stack, so back
        // from the main screen does not return to it.
        activity.finish();
    }
}
