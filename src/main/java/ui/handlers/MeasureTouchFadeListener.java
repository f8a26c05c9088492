/*
 * On touch-down, activity.binding.root fades to alpha 0 over 300 ms and is then hidden by
 * MeasureHideRunnable. On touch-up, it is made visible and fades back to 1 over the same duration.
 */
package ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * Fades the measurement panel in on touch-up and fully out on touch-down.
 */
public final class MeasureTouchFadeListener implements View.OnTouchListener {

    public final RulerActivity activity;

    public MeasureTouchFadeListener(RulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.binding.root.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(new MeasureHideRunnable(activity))
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // Restoring visibility undoes the GONE state the fade-out's end action may have
                // set.
                activity.binding.root.setVisibility(View.VISIBLE);
                activity.binding.root.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();
                break;
        }
        // The event is never consumed here, and unlisted actions are ignored.
        return false;
    }
}
