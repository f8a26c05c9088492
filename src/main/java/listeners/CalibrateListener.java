/*
 * Calibrates the level: on a click it copies the selected bubble view's current reading into that
 * view's tare, persists it, and recentres the bubble. BubbleActivity.screenSelected picks one of
 * four views, 0 to 3, and any other value does nothing. ResetListener undoes this by zeroing the
 * same tare fields.
 */
package listeners;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;

/**
 * Calibrate in the level's dialog: the selected view takes its current reading as its tare, so
 * it reads 0 where the device now lies.
 */
public final class CalibrateListener implements View.OnClickListener {
    public final BubbleActivity activity;
    public final int kind;

    public CalibrateListener(BubbleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (activity.screenSelected) {
            case 0: // main cross view
                BubbleActivity.MainBubbleView mainView = activity.mainView;
                // The cross view's reading is tiltX and tiltY; the other three views use sensorX
                // and sensorY.
                mainView.m_fXTare = mainView.tiltX;
                mainView.m_fYTare = mainView.tiltY;
                mainView.saveCalibrationToPrefs();
                // Zeroing the offset puts the bubble at centre, matching the zero reading the new
                // tare gives.
                mainView.moveX = 0;
                mainView.moveY = 0;
                break;
            case 1: // round view
                BubbleActivity.RoundBubbleView roundView = activity.circularView;
                roundView.m_fXTare = roundView.sensorX;
                roundView.m_fYTare = roundView.sensorY;
                roundView.saveCalibrationToPrefs();
                roundView.moveX = 0;
                roundView.moveY = 0;
                break;
            case 2: // horizontal bar
                BubbleActivity.HorizontalBubbleView horizontalView = activity.horizontalView;
                // For example, with sensorX at 2.5 the tare becomes 2.5, so that reading now shows
                // as level.
                horizontalView.m_fXTare = horizontalView.sensorX;
                horizontalView.m_fYTare = horizontalView.sensorY;
                horizontalView.saveCalibrationToPrefs();
                horizontalView.moveX = 0;
                horizontalView.moveY = 0;
                break;
            case 3: // vertical bar
                BubbleActivity.VerticalBubbleView verticalView = activity.View_vertical;
                verticalView.m_fXTare = verticalView.sensorX;
                verticalView.m_fYTare = verticalView.sensorY;
                verticalView.saveCalibrationToPrefs();
                verticalView.moveX = 0;
                verticalView.moveY = 0;
                break;
        }
    }
}
