/*
 * Click handler for a theme tile on the settings screen that always asks SettingActivity to select
 * theme 3.
 */
package themes;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

/**
 * The tile whose image view is named dark: theme 3, wood (see SettingActivity.updateThemeViews).
 */
public final class DarkClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public DarkClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The theme number is fixed at 3; the clicked view plays no part in the choice.
        activity.selectTheme(3);
    }
}
