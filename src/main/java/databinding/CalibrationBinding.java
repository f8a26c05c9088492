/*
 * Holds the views of the ruler-calibration screen so its click listeners can reach them through
 * the activity; ruler's coefficient is what Reset sets back to 1 and Save stores.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.anastr.rulerview.RulerCalibrationView;

/**
 * Views of activity_calibration that CalibrationActivity keeps.
 */
public final class CalibrationBinding {
    public final ConstraintLayout root;
    public final RulerCalibrationView ruler;
    public final ImageView calibrationBack;
    public final ImageView calibrationReset;
    public final ImageView calibrationSave;
    public final View shadow;

    /**
     * Only stores the references it is given; nothing here looks views up or checks them for null.
     */
    public CalibrationBinding(ConstraintLayout root, RulerCalibrationView ruler, ImageView calibrationBack,
                              ImageView calibrationReset, ImageView calibrationSave, View shadow) {
        this.root = root;
        this.ruler = ruler;
        this.calibrationBack = calibrationBack;
        this.calibrationReset = calibrationReset;
        this.calibrationSave = calibrationSave;
        this.shadow = shadow;
    }
}
