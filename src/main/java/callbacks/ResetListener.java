/*
 * Undoes a level calibration: on a click it zeroes both tare offsets of whichever of
 * BubbleActivity's four bubble views is selected and persists them through that view's
 * saveCalibrationToPrefs.
 */
package callbacks;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;

/**
 * Reset in the level's dialog: clears the selected view's tare and saves it.
 */
public final class ResetListener implements View.OnClickListener {
    public final BubbleActivity activity;
    public final int kind;

    public ResetListener(BubbleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // screenSelected picks the view, 0 to 3; any other value leaves every view untouched and
        // saves nothing.
        switch (activity.screenSelected) {
            case 0: // main cross view
                // Zero tare on both axes means readings are shown unadjusted again, and saving
                // right away keeps the reset across restarts.
                activity.mainView.m_fXTare = 0;
                activity.mainView.m_fYTare = 0;
                activity.mainView.saveCalibrationToPrefs();
                break;
            case 1: // round view
                activity.circularView.m_fXTare = 0;
                activity.circularView.m_fYTare = 0;
                activity.circularView.saveCalibrationToPrefs();
                break;
            case 2: // horizontal bar
                activity.horizontalView.m_fXTare = 0;
                activity.horizontalView.m_fYTare = 0;
                activity.horizontalView.saveCalibrationToPrefs();
                break;
            case 3: // vertical bar
                activity.View_vertical.m_fXTare = 0;
                activity.View_vertical.m_fYTare = 0;
                activity.View_vertical.saveCalibrationToPrefs();
                break;
        }
    }
}
