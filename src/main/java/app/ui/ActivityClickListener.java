/*
 * One click handler shared by three screens and picked by kind. Kind 0 calls g() on a
 * StartLikeProActivity, and kind 1 sends a back press through a LanguageActivity's dispatcher. Any
 * other kind shows the premium offer from SettingActivity with source SOURCE_SETTINGS.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

import premium.PremiumChecker;

import melvavan.bubblelevel.level.leveler.activities.LanguageActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener
        implements View.OnClickListener
{
    public final AppCompatActivity activity;
    public final int kind; //0=startLike,1=onBack,2=settingPremium

    /**
     * The activity must be the type its kind expects, because onClick casts it and a mismatch
     * throws ClassCastException.
     */
    public ActivityClickListener(AppCompatActivity activity, int type)
    {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind)
        {
            case 0: // StartLike CLose
                StartLikeProActivity startLikeProActivity = (StartLikeProActivity) activity;
                int i = StartLikeProActivity.d_3;
                Intrinsics.checkNotNullParameter(startLikeProActivity, "this$0");
                startLikeProActivity.g();
                break;
            case 1: // Language OnBack
                LanguageActivity languageActivity = (LanguageActivity) activity;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                // Going through the dispatcher lets any registered back callbacks run instead of
                // finishing the activity directly.
                languageActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            // Covers kind 2 and every other value not listed above.
            default: // SettingPremium
                SettingActivity settingActivity = (SettingActivity) activity;
                PremiumChecker.showPremiumOffer(settingActivity, "SOURCE_SETTINGS");
                break;
        }
    }
}
