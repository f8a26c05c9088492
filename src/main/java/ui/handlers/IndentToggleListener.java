/*
 * Stores the switch state under the "indent" key in the default SharedPreferences and shows the
 * matching on or off string in the label. Each change is saved with apply(), which writes in the
 * background while the label updates at once.
 */
package ui.handlers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class IndentToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final TextView label;
    /**
     * The activity serves both as the preferences context and for string lookup.
     */
    public IndentToggleListener(SettingActivity activity,TextView label){this.activity=activity;this.label=label;}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    preferences.edit().putBoolean("indent", true).apply();
                    label.setText(activity.getString(R.string.on));

                } else {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    preferences.edit().putBoolean("indent", false).apply();
                    label.setText(activity.getString(R.string.off));
                }
    }
}
