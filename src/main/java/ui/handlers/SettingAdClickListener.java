/*
 * Each click asks the AdManager instance from its companion to show an ad in the settings
 * activity; the clicked view is ignored.
 */
package ui.handlers;

import android.view.View;

import ads.AdManager;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class SettingAdClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public SettingAdClickListener(SettingActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
        AdManager.Companion.getInstance().showAd(activity);
    }
}
