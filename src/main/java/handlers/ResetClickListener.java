/*
 * Sets the calibration ruler's coefficient back to 1, the unscaled value RulerBackView also starts
 * from; nothing is stored until Save is tapped.
 */
package handlers;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.CalibrationActivity;

/**
 * The calibration screen's reset button: back to the uncalibrated scale.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final CalibrationActivity activity;
    public final int kind;

    public ResetClickListener(CalibrationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.binding.ruler.setCoefficient(1.0f);
    }
}
