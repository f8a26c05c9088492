/*
 * Opens CalibrationActivity from the ruler; that screen's Save stores the coefficient under
 * calibration in the default preferences and finishes, and the ruler stays underneath.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.CalibrationActivity;

/**
 * The ruler's calibrate button: opens the calibration screen.
 */
public final class RulerCalibrateClickListener implements View.OnClickListener {
    public final RulerActivity activity;
    public final int kind;

    public RulerCalibrateClickListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CalibrationActivity.class));
    }
}
