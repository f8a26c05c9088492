/*
 * Shared click handler for three screens, selected by kind. Kind 0 calls g() on a
 * StartLikeProActivity. Kind 1 opens SettingActivity from MainActivity for a result, and any other
 * kind shows a dialog through the AdManager singleton's dialogHelper. The activity passed in must
 * match the type its kind casts to.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

import ads.AdManager;

import premium.PremiumChecker;

import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener
        implements View.OnClickListener
{
    public final AppCompatActivity activity;
    public final int kind; // 0=startlike 1=main_go_setting 2=setting_dialog

    /**
     * kind decides both the branch taken and the activity type onClick will cast to.
     */
    public NavigationClickListener(AppCompatActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind)
        {
            case 0: // StartLike close
                StartLikeProActivity startLikeProActivity = (StartLikeProActivity) activity;
                int i = StartLikeProActivity.d_3;
                Intrinsics.checkNotNullParameter(startLikeProActivity, "this$0");
                startLikeProActivity.g();
                break;
            case 1: // go to setting
                MainActivity mainActivity = (MainActivity) activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = new Intent(mainActivity, SettingActivity.class);
                // Called before the activity is started so it runs ahead of leaving MainActivity.
                PremiumChecker.prepareForActivityStart(mainActivity);
                // The result returns to MainActivity's onActivityResult tagged with its own
                // requestCode, which lets it tell this screen's result apart.
                mainActivity.startActivityForResult(intent, mainActivity.requestCode);
                break;
            default: // setting dialog
                SettingActivity settingActivity = (SettingActivity) activity;
                FragmentManager supportFragmentManager = settingActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullParameter(supportFragmentManager, "fm");
                // The dialog is attached to SettingActivity's fragment manager, with -1 and two
                // nulls passed as the remaining arguments.
                AdManager.Companion.getInstance().dialogHelper.showDialog(supportFragmentManager, -1,null,null);
                break;
        }
    }

}
