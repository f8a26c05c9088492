/*
 * Handles a tap on the leather theme tile by asking SettingActivity to select theme 2, the same
 * number ThemeManager falls back to.
 */
package clicks;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

/**
 * The leather tile: theme 2.
 */
public final class LeatherClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public LeatherClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.selectTheme(2);
    }
}
