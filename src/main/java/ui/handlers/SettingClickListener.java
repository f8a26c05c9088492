/*
 * One click handler serves two screens, and kind picks the branch. With 0 it opens RulerActivity
 * from MainActivity. Any other value views the privacy_url string through an ACTION_VIEW intent
 * from SettingActivity. Each branch casts activity to the screen it expects, so kind and activity
 * must be paired to match.
 */
package ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind; // 0=main ruler 1=setting privacy

    public SettingClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: // opens the ruler
                // Throws ClassCastException if kind is 0 but activity is not a MainActivity.
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.startActivity(new Intent(mainActivity, RulerActivity.class));
                break;
            // Every kind other than 0 ends up here, not only 1.
            default: // opens the privacy policy
                SettingActivity settingActivity = (SettingActivity) activity;
                // The URL comes from string resources. If no installed app handles ACTION_VIEW for
                // it, startActivity throws ActivityNotFoundException.
                settingActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(settingActivity.getString(R.string.privacy_url))));
                break;
        }
    }
}
