/*
 * Switches the ruler to inches by calling CmClickListener.selectUnit with true, which saves the
 * unit, redraws the ruler and restyles both buttons.
 */
package ruler;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * The ruler's inch button: stores inches and restyles the ruler and the unit buttons.
 */
public final class InchesClickListener implements View.OnClickListener {
    public final RulerActivity activity;
    public final int kind;

    public InchesClickListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CmClickListener.selectUnit(activity, true);
    }
}
