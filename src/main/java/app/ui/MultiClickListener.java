/*
 * Click handler whose two Object slots change meaning with id. With id 0 they hold a
 * StartLikeProActivity and an AdManager, and a click either starts a purchase coroutine or calls
 * g(). With any other id they hold a language string and a LanguageActivity. A click then compares
 * that string with the activity's selectedLanguageCode and either backs out or applies the
 * selected code, saves it and restarts at MainActivity. Callers must pass objects of the types
 * their id expects, because each branch casts them.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity$a;

import ads.AdManager;
import fd.OnboardingInfo;
import helpers.AdHelper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import melvavan.bubblelevel.level.leveler.activities.LanguageActivity;
import melvavan.bubblelevel.level.leveler.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener
        implements View.OnClickListener
{
    /**
     * StartLikeProActivity for id 0, or the string compared against the selected language code for
     * other ids.
     */
    public final Object primary;
    /**
     * AdManager for id 0, or the LanguageActivity for other ids.
     */
    public final Object secondary;
    public final int id;
    public MultiClickListener(Object primary, Object secondary, int id)
    {
        this.id = id;
        this.primary = primary;
        this.secondary = secondary;
    }
    @Override
    public void onClick(View v) {
        int i;
        // Starts true and is cleared only when selectedLanguageCode is empty.
        boolean hasSelection = true;
        switch (id) {
            case 0:
                StartLikeProActivity
                        startLikeProActivity = (StartLikeProActivity) primary;
                AdManager adManager = (AdManager) secondary;
                i = StartLikeProActivity.d_3;
                Intrinsics.checkNotNullParameter(startLikeProActivity, "this$0");
                Intrinsics.checkNotNullParameter(adManager, "$premiumHelper");
                OnboardingInfo onboardingInfo = startLikeProActivity.c;
                // Without onboarding info there is no product to buy, so the click does nothing.
                if (onboardingInfo == null) {
                    return;
                }
                // The purchase runs unless an active purchase exists and productId is empty. For
                // example, no active purchase with productId "" still starts it, while an active
                // purchase with productId "" falls through to g().
                if (!adManager.preferences.hasActivePurchase() || onboardingInfo.productId.length() != 0) {
                    String str = onboardingInfo.productId;
                    // The purchase start is logged with source "onboarding" before the coroutine
                    // is launched.
                    adManager.analytics.logPurchaseStarted("onboarding", str);
                    // The lifecycle scope cancels the coroutine if the activity is destroyed
                    // before it finishes.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(startLikeProActivity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new StartLikeProActivity$a(adManager, startLikeProActivity, onboardingInfo, null));
                    return;
                }
                startLikeProActivity.g();
                return;
            default:
                // Cast to String because the default branch is built with a string in the first
                // slot.
                String defaultLanguage = (String) primary;
                LanguageActivity languageActivity = (LanguageActivity) secondary;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                // Picking the code already held in selectedLanguageCode changes nothing and only
                // calls the back dispatcher's onBackPressed().
                if (!Intrinsics.areEqual(defaultLanguage, languageActivity.selectedLanguageCode))
                {
                    // An empty selection has nothing to apply, so it is handled like a back press.
                    if (languageActivity.selectedLanguageCode.length() <= 0)
                    {
                        hasSelection = false;
                    }
                    if (!hasSelection)
                    {
                        languageActivity.getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                    // The newly selected code is applied here, not the string held in primary.
                    String code = languageActivity.selectedLanguageCode;
                    Intrinsics.checkNotNullParameter(code, "code");
                    // The locale is applied first. The code is then saved under "My_Lang" in the
                    // "settings" file and the display name under "languageName" in the default
                    // preferences.
                    AdHelper.applyLocale(languageActivity, code);
                    SharedPreferences.Editor editor = languageActivity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                    editor.putString("My_Lang", code);
                    // apply() writes asynchronously, so the restart below is not held up by disk
                    // I/O.
                    editor.apply();
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(languageActivity);
                    Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(appContext)");
                    String languageName = languageActivity.selectedLanguageName;
                    Intrinsics.checkNotNullParameter(languageName, "value");
                    defaultSharedPreferences.edit().putString("languageName", languageName).apply();
                    // Finishing this activity and those below it with the same affinity, then
                    // starting MainActivity, leaves no screen built under the previous language.
                    languageActivity.finishAffinity();
                    languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
                } else {
                    languageActivity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
        }
    }
}
