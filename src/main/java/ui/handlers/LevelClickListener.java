/*
 * One click handler serves two screens, and kind picks the branch. With 0 it opens BubbleActivity
 * from MainActivity. Any other value shares the share_text string from SettingActivity through the
 * system chooser. Each branch casts activity to the screen it expects, so the kind given at
 * construction must match the activity passed.
 */
package ui.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;
import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class LevelClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind; // 0=main level 1=setting share

    public LevelClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: // opens the level
                // Throws ClassCastException if kind is 0 but activity is not a MainActivity.
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.startActivity(new Intent(mainActivity, BubbleActivity.class));
                break;
            // Every kind other than 0 ends up here, not only 1.
            default: // shares the app's store link
                SettingActivity settingActivity = (SettingActivity) activity;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, settingActivity.getString(R.string.share_text));
                // createChooser makes the system show its picker every time, titled with the share
                // string, instead of going straight to a remembered default app.
                settingActivity.startActivity(Intent.createChooser(send, settingActivity.getString(R.string.share)));
                break;
        }
    }
}
