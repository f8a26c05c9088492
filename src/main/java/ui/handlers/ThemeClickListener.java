/*
 * One click handler serves two screens, and kind picks the branch. With 0 it asks PremiumChecker
 * to show the premium offer from MainActivity. Any other value views the terms_url string through
 * ACTION_VIEW from SettingActivity. The activity must be of the type its branch casts to.
 */
package ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

import premium.PremiumChecker;

public final class ThemeClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind; // 0=main pro 1=setting terms

    public ThemeClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: // shows the premium offer
                MainActivity mainActivity = (MainActivity) activity;
                // SOURCE_MAIN is passed as the offer's source. MainActivityTest expects this click
                // to start StartLikeProActivity.
                PremiumChecker.showPremiumOffer(mainActivity, "SOURCE_MAIN");
                break;
            // Every kind other than 0 ends up here. If no app handles the URL, startActivity
            // throws ActivityNotFoundException.
            default: // opens the terms of use
                SettingActivity settingActivity = (SettingActivity) activity;
                settingActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(settingActivity.getString(R.string.terms_url))));
                break;
        }
    }
}
