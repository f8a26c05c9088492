/*
 * Builds the ruler calibration screen from the calibration layout, after first making sure every
 * required child view exists. The ruler's unit and scale coefficient are read from the default
 * shared preferences before any listener is attached, so the ruler shows stored values from the
 * start. The save, reset and back buttons get handler objects that receive this activity. The
 * system back gesture is routed through PremiumChecker before the activity finishes. The public
 * binding field becomes usable only once onCreate has run.
 */
package melvavan.bubblelevel.level.leveler.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.anastr.rulerview.RulerCalibrationView;
import androidx.viewbinding.ViewBindings;

import databinding.CalibrationBinding;

import premium.PremiumChecker;

import melvavan.bubblelevel.level.leveler.R;

import handlers.BackClickListener;
import handlers.CalibrationSaveClickListener;
import handlers.ResetClickListener;

import helpers.AdHelper;

public final class CalibrationActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate and null before it; the click handlers hold this activity, so they can
     * reach the ruler and buttons through it.
     */
    public CalibrationBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper.init(this);

        // Inflated with no parent and not attached, so the returned view is the layout's own root,
        // which is later cast and set as content.
        View view = getLayoutInflater().inflate(R.layout.activity_calibration, null, false);

        // Every view of the layout must be present, otherwise the layout is unusable
        if (ViewBindings.findChildViewById(view, R.id.banner) == null) {
            throw missingView(view, R.id.banner);
        }
        RulerCalibrationView calibrationRuler = ViewBindings.findChildViewById(view, R.id.calibrateView);
        if (calibrationRuler == null) {
            throw missingView(view, R.id.calibrateView);
        }
        ImageView calibrationBack = ViewBindings.findChildViewById(view, R.id.calibrationBack);
        if (calibrationBack == null) {
            throw missingView(view, R.id.calibrationBack);
        }
        // The banner and the calibration bar are only checked for presence; neither is passed to
        // the binding.
        if (ViewBindings.findChildViewById(view, R.id.calibrationBar) == null) {
            throw missingView(view, R.id.calibrationBar);
        }
        ImageView calibrationReset = ViewBindings.findChildViewById(view, R.id.calibrationReset);
        if (calibrationReset == null) {
            throw missingView(view, R.id.calibrationReset);
        }
        ImageView calibrationSave = ViewBindings.findChildViewById(view, R.id.calibrationSave);
        if (calibrationSave == null) {
            throw missingView(view, R.id.calibrationSave);
        }
        View shadow = ViewBindings.findChildViewById(view, R.id.shadow);
        if (shadow == null) {
            throw missingView(view, R.id.shadow);
        }

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) view;
        binding = new CalibrationBinding(layout, calibrationRuler, calibrationBack, calibrationReset, calibrationSave, shadow);
        setContentView(layout);

        SharedPreferences measurementPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When "measurement" has never been stored it reads false, so setCalibCM receives true and
        // the ruler starts in centimetres; a stored true switches it to inches.
        boolean inches = measurementPreferences.getBoolean("measurement", false);
        binding.ruler.setCalibCM(!inches);

        SharedPreferences calibrationPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An unset "calibration" yields a coefficient of 1.0.
        float calibration = calibrationPreferences.getFloat("calibration", 1.0F);
        binding.ruler.setCoefficient(calibration);

        binding.calibrationSave.setOnClickListener(new CalibrationSaveClickListener(this, 2));
        binding.calibrationReset.setOnClickListener(new ResetClickListener(this, 0));
        binding.calibrationBack.setOnClickListener(new BackClickListener(this, 0));
        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // replaces the default back handling for as long as the activity exists.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        PremiumChecker.handleBack(CalibrationActivity.this);
                        // Finishing here is what actually closes the screen, because an enabled
                        // callback stops the default back behaviour.
                        CalibrationActivity.this.finish();
                    }
                });
    }

    /**
     * Returns the exception instead of throwing it so callers can write throw at the check site;
     * getResourceName turns the ID into its resource name for the message.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
