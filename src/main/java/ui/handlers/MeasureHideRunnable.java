package ui.handlers;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * Runnable posted as the end action of the fade-out animation.
 * Hides the measurement panel root view once the animation completes,
 * keeping the layout space unreserved.
 */
public final class MeasureHideRunnable implements Runnable {

    public final RulerActivity activity;

    public MeasureHideRunnable(RulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs only as the fade-out end action; the touch-up path restores VISIBLE before fading
        // back in.
        activity.binding.root.setVisibility(View.GONE);
    }
}
