/*
 * Starts SettingActivity from the ruler's settings button; the ruler stays beneath it, since it is
 * not finished.
 */
package settings;

import android.content.Intent;
import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

/**
 * The ruler's settings button: opens Settings.
 */
public final class RulerSettingsClickListener implements View.OnClickListener {
    public final RulerActivity activity;
    public final int kind;

    public RulerSettingsClickListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
