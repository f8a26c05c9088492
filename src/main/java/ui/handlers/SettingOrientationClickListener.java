/*
 * Saves activity.enabled under "isLandscape" in the default SharedPreferences, shows the landscape
 * or reverse string in rulerDescription, then dismisses activity.dialog. The value it saves is
 * whatever OrientationRadioListener last set.
 */
package ui.handlers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class SettingOrientationClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public SettingOrientationClickListener(SettingActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            preferences.edit().putBoolean("isLandscape", activity.enabled).apply();
            if (activity.enabled == true) {
                activity.rulerDescription.setText(activity.getString(R.string.landscape));
            } else {
                activity.rulerDescription.setText(activity.getString(R.string.reverse));
            }
            // The dialog closes only after the save and the text update.
            activity.dialog.dismiss();
        }
}
