/*
 * Exercises MainActivity. The stored THEME_TYPE picks the background and tile images, and each
 * button opens its screen. The pro row shows only to non-premium users and opens the offer. Back
 * either finishes at once or first shows the rate prompt, as the RatePrompt configuration decides.
 * The offer's buy path is checked through log lines, with no real purchase. Rate settings are
 * changed through the config reached via AdManager.instance, so they apply to activities opened
 * afterwards.
 */
package melvavan.bubblelevel.level.leveler;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ads.AdManager;
import config.PreferenceKeys;
import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;
import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;
import premium.PremiumChecker;
import rating.RatePrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * levelMain and rulerMain are expected to share one tile image. The background is read from
     * the container, the rest from ImageViews.
     */
    private void assertTheme(MainActivity main, int background, int tile, int text, int settings) {
        assertEquals(background, resOf(main.binding.mainContainer.getBackground()));
        assertEquals(tile, imageOf(main.binding.levelMain));
        assertEquals(tile, imageOf(main.binding.rulerMain));
        assertEquals(text, imageOf(main.binding.levelTxt));
        assertEquals(settings, imageOf(main.binding.settingGo));
    }

    @Test
    public void savedThemeStylesTheScreen() {
        // With no THEME_TYPE stored, the leather set and main_bg are used. Values 1, 3 and 4 give
        // the metal, wood and dark sets, and only wood changes the text and settings images.
        assertTheme(open(), R.mipmap.main_bg, R.drawable.leather_main, R.drawable.level_txt, R.drawable.setting_go);
        prefs().edit().putInt("THEME_TYPE", 1).commit();
        assertTheme(open(), R.drawable.matel_back, R.drawable.mettel_main, R.drawable.level_txt, R.drawable.setting_go);
        prefs().edit().putInt("THEME_TYPE", 3).commit();
        assertTheme(open(), R.drawable.wood_back, R.drawable.wood_main, R.drawable.w_text, R.drawable.w_setting);
        prefs().edit().putInt("THEME_TYPE", 4).commit();
        assertTheme(open(), R.drawable.dark_background, R.drawable.dark_main, R.drawable.level_txt, R.drawable.setting_go);
    }

    @Test
    public void themeChosenInSettingsShowsOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Main must really launch settings and be paused and stopped, as when the user leaves it.
        main.get().findViewById(R.id.setting_go).performClick();
        main.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tapping the view with id light in settings must lead to the dark_background once main is
        // restarted and resumed.
        settings.findViewById(R.id.light).performClick();
        settings.getOnBackPressedDispatcher().onBackPressed();
        main.restart().start().resume();
        assertEquals(R.drawable.dark_background, resOf(main.get().binding.mainContainer.getBackground()));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity main = open();
        main.binding.levelMain.performClick();
        assertEquals(BubbleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.binding.rulerMain.performClick();
        assertEquals(RulerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.binding.settingGo.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Visible because AppTest forces the non-premium state.
        assertEquals(View.VISIBLE, main.binding.proLayout.getVisibility());
        main.binding.proLayout.performClick();
        assertEquals(StartLikeProActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The premium flag is read when the activity opens, so a second MainActivity is needed to
        // see the row hidden.
        PremiumChecker.setPremiumForTest(true);
        assertEquals(View.GONE, open().binding.proLayout.getVisibility());
    }

    @Test
    public void offerFromProRowClosesAndBuysUnpaid() {
        MainActivity main = open();
        main.binding.proLayout.performClick();
        Intent offer = shadowOf(main).getNextStartedActivity();
        // The offer is built from the exact intent main started, as the system would do.
        StartLikeProActivity pro = Robolectric.buildActivity(StartLikeProActivity.class, offer).setup().get();
        ViewGroup controls = (ViewGroup) pro.findViewById(android.R.id.content);
        // The controls are reached by position under the content root. Child 1 must start the
        // purchase and child 0 must close the screen.
        controls = (ViewGroup) controls.getChildAt(0);
        controls.getChildAt(1).performClick();
        idle();
        // The purchase start is confirmed by the AdManager log line naming the onboarding source
        // and PRODUCT_ID. The StartLikePro tag must also have logged at debug level.
        assertTrue(ShadowLog.getLogsForTag("AdManager").stream()
                .anyMatch(log -> log.msg.equals("purchase started: onboarding " + StartLikeProActivity.PRODUCT_ID)));
        assertTrue(ShadowLog.getLogsForTag("StartLikePro").stream().anyMatch(log -> log.type == Log.DEBUG));
        // Starting the purchase leaves the user non-premium and the offer open, until the close
        // control finishes it.
        assertFalse(PremiumChecker.isPremium());
        assertFalse(pro.isFinishing());
        controls.getChildAt(0).performClick();
        assertTrue(pro.isFinishing());
    }

    private DialogFragment rateDialog(MainActivity main) {
        idle();
        // Idles first so a prompt posted by the back press is attached before the lookup by tag.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(RatePrompt.RateDialog.TAG);
    }

    @Test
    public void backPressLeavesWhenNoRatingIsDue() {
        MainActivity main = open();
        // With the default configuration, back finishes at once and no prompt appears.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNull(rateDialog(main));
        assertTrue(main.isFinishing());

        // With rating disabled, even a stored positive rate_intent must not bring up the prompt.
        AdManager.instance.get().ratePrompt.config.setForTest(PreferenceKeys.RATE_ENABLED, false);
        prefs().edit().putString("rate_intent", "positive").commit();
        main = open();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNull(rateDialog(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressShowsRatePromptWhenDue() {
        // Mode ALL shows the prompt on back with no stored intent. The activity finishes only
        // after the dialog is dismissed and the looper idles.
        AdManager.instance.get().ratePrompt.config.setForTest(PreferenceKeys.RATE_MODE, RatePrompt.Mode.ALL);
        MainActivity main = open();
        main.getOnBackPressedDispatcher().onBackPressed();
        DialogFragment dialog = rateDialog(main);
        assertNotNull(dialog);
        assertFalse(main.isFinishing());
        dialog.dismiss();
        idle();
        assertTrue(main.isFinishing());

        // VALIDATE_INTENT shows the prompt once rate_intent is "positive", and back again holds
        // off finishing.
        AdManager.instance.get().ratePrompt.config.setForTest(PreferenceKeys.RATE_MODE, RatePrompt.Mode.VALIDATE_INTENT);
        prefs().edit().putString("rate_intent", "positive").commit();
        main = open();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(rateDialog(main));
        assertFalse(main.isFinishing());
    }
}
