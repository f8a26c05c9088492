/*
 * Passes the back arrow's click to the activity's OnBackPressedDispatcher, so any enabled back
 * callbacks run before the default finish.
 */
package ui.handlers;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

/**
 * The settings back arrow, the same as a back press.
 */
public final class SettingBackClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through the dispatcher rather than calling finish() applies any back handling
        // SettingActivity registers here too.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
