/*
 * Serves two screens by kind: kind 2 saves the ruler calibration from CalibrationActivity, and any
 * other kind selects theme 4 in SettingActivity.
 */
package handlers;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import melvavan.bubblelevel.level.leveler.activities.CalibrationActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class CalibrationSaveClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind; // 2=calibration save 3=setting dark theme

    public CalibrationSaveClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: // stores the calibration for the ruler and closes the screen
                // The cast holds only when kind 2 is built with a CalibrationActivity; a
                // mismatched pair throws ClassCastException.
                CalibrationActivity calibrationActivity = (CalibrationActivity) activity;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so readers after finish already see the new calibration value.
                PreferenceManager.getDefaultSharedPreferences(calibrationActivity).edit()
                        .putFloat("calibration", calibrationActivity.binding.ruler.getCoefficient()).apply();
                calibrationActivity.finish();
                break;
            default: // fourth theme tile
                SettingActivity settingActivity = (SettingActivity) activity;
                settingActivity.selectTheme(4);
                break;
        }
    }
}
