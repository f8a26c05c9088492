/*
 * Shows the level's calibration dialog, whose Calibrate and Reset buttons each call a listener the
 * host assigns and then dismiss it.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import melvavan.bubblelevel.level.leveler.R;

/**
 * The level's calibration dialog: Calibrate and Reset each run their listener and close it.
 */
public class CalibrationDialog extends DialogFragment {
    /**
     * Must be assigned before showing, because the button handlers call them with no null check.
     */
    public View.OnClickListener onCalibrateListener;
    public View.OnClickListener onResetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calibration, container, false);
        view.findViewById(R.id.calibrateButton).setOnClickListener(v -> {
            // The listener runs first, so the dialog closes only after its work returns.
            onCalibrateListener.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.resetButton).setOnClickListener(v -> {
            onResetListener.onClick(v);
            dismiss();
        });
        return view;
    }
}
