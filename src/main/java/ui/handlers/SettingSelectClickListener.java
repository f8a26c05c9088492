/*
 * Every click calls activity.selectTheme with the fixed value 1, whichever view was clicked.
 */
package ui.handlers;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class SettingSelectClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingSelectClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTheme(1);
    }
}
