/*
 * Drives activity.binding.root with two 300 ms alpha animations, to 0 on touch-down and back to 1
 * on touch-up. MeasureHideRunnable runs at the end of the fade-out to set the view GONE.
 */
package ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * Fades the measurement panel out on touch-down and back in on touch-up.
 */
public final class MeasureTouchFadeEndListener implements View.OnTouchListener {

    public final RulerActivity activity;

    public MeasureTouchFadeEndListener(RulerActivity activity) {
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
                // VISIBLE must come first, because a finished fade-out may have left the view
                // GONE.
                activity.binding.root.setVisibility(View.VISIBLE);
                activity.binding.root.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();
                break;
        }
        // Returning false passes the event on to the view's own handling; actions other than down
        // and up do nothing.
        return false;
    }
}
