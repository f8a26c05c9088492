/*
 * Routes the calibration screen's back button through the back-press dispatcher, so registered
 * back callbacks run exactly as for the system back gesture.
 */
package handlers;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.CalibrationActivity;

/**
 * The calibration screen's back button, the same as a back press.
 */
public final class BackClickListener implements View.OnClickListener {
    public final CalibrationActivity activity;
    public final int kind;

    public BackClickListener(CalibrationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
