/*
 * Opens LanguageActivity from Settings on a tap of the language row; Settings stays on the back
 * stack beneath it, since it is not finished.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.SettingActivity;
import melvavan.bubblelevel.level.leveler.activities.LanguageActivity;

/**
 * The settings language row: opens the language screen.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public LanguageClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }
}
