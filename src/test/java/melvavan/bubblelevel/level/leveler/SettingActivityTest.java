/*
 * Drives the settings screen under Robolectric by clicking its views, then checks the preferences
 * it writes, the labels and images it shows, the result it returns and the activities it starts.
 * Each test builds its own screen through open() and clicks through findViewById, so the layout
 * ids and the public view fields of SettingActivity must stay as named here. clicked() pairs one
 * click with the intent that click started. Later steps in a test read what earlier steps stored
 * or set: a reopened screen shows the earlier choices and the premium and ad-ready flags.
 */
package melvavan.bubblelevel.level.leveler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.AdManager;
import helpers.AdHelper;
import melvavan.bubblelevel.level.leveler.activities.LanguageActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;
import premium.PremiumChecker;
import rating.RatePrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {
    /**
     * setup() runs create, start, resume and makes the screen visible, so views are bound and
     * listeners set before any click; each call builds a new instance that reads whatever earlier
     * steps stored.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * yields the intent of this click; it gives null if the click started nothing, and the
     * caller's chained call then throws.
     */
    private Intent clicked(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void themeTilesStoreAndHighlightTheirTheme() {
        SettingActivity settings = open();
        // Before any click, the leather tile is the highlighted one.
        assertEquals(R.drawable.rectangle_green, imageOf(settings.leatherImage));
        // Tile order fixes the stored value: index i stores i + 1, so metallic is 1, leather 2,
        // dark 3 and light 4.
        int[] tiles = {R.id.metallic, R.id.leather, R.id.dark, R.id.light};
        View[] images = {settings.metallicImage, settings.leatherImage, settings.darkImage, settings.lightImage};
        for (int i = 0; i < tiles.length; i++) {
            settings.findViewById(tiles[i]).performClick();
            assertEquals(i + 1, prefs().getInt("THEME_TYPE", 0));
            assertEquals(R.drawable.rectangle_green, imageOf(images[i]));
            // Only the next tile is checked for losing the highlight; for i = 3 the index wraps to
            // 0, so metallic, picked first, must be unhighlighted once light is picked.
            assertEquals(R.drawable.rectangle_light, imageOf(images[(i + 1) % 4]));
        }
        // This screen changed the theme and leaves by back press, expecting RESULT_OK and the ad
        // refresh flag; the second screen changes nothing and leaves by the arrow, expecting
        // RESULT_CANCELED.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(AdHelper.needsRefresh);

        SettingActivity unchanged = open();
        unchanged.findViewById(R.id.backArrow).performClick();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
    }

    @Test
    public void orientationDialogSavesTheChoice() {
        SettingActivity settings = open();
        assertEquals("Landscape", settings.rulerDescription.getText().toString());
        settings.findViewById(R.id.rulerOrientation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // radioGroup is read only after the click that opened the dialog, and the landscape choice
        // starts checked.
        assertTrue(settings.radioGroup.getCheckedRadioButtonId() == R.id.rbListView7);
        settings.radioGroup.check(R.id.rbListView8);
        dialog.findViewById(R.id.saveButton).performClick();
        // Reading with a default of true proves that false was really written, not merely absent;
        // the same holds for the indent reads below with their opposite defaults.
        assertEquals(Boolean.FALSE, prefs().getBoolean("isLandscape", true));
        assertEquals("Reverse", settings.rulerDescription.getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void indentSwitchStoresAndShowsItsState() {
        SettingActivity settings = open();
        TextView description = settings.findViewById(R.id.indentDes);
        assertEquals("Off", description.getText().toString());
        // Each click flips the stored flag and the On/Off text, so two clicks return to the
        // starting state.
        settings.findViewById(R.id.indentSwitch).performClick();
        assertTrue(prefs().getBoolean("indent", false));
        assertEquals("On", description.getText().toString());
        settings.findViewById(R.id.indentSwitch).performClick();
        assertEquals(Boolean.FALSE, prefs().getBoolean("indent", true));
        assertEquals("Off", description.getText().toString());
    }

    @Test
    public void rowsDoWhatTheySay() {
        SettingActivity settings = open();
        settings.findViewById(R.id.rate_us).performClick();
        // DialogFragment.show commits its transaction asynchronously, so the tag lookup comes
        // after idle().
        idle();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(RatePrompt.RateDialog.TAG));

        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent share = clicked(settings, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(settings.getString(R.string.privacy_url), clicked(settings, R.id.privacy).getDataString());
        assertEquals(settings.getString(R.string.terms_url), clicked(settings, R.id.termsLayout).getDataString());
        Intent mail = clicked(settings, R.id.customerSupportLayout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + settings.getString(R.string.support_email), mail.getDataString());
        assertEquals("Customer support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(StartLikeProActivity.class.getName(), clicked(settings, R.id.getPremium).getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), clicked(settings, R.id.languageLayout).getComponent().getClassName());
        // With the ad manager not ready, the personalized-ads row stays hidden.
        assertEquals(View.GONE, settings.personalizedAdsLayout.getVisibility());

        // These flags are read when the screen is built, so a new screen is opened after setting
        // them. With premium on, the premium row hides, the personalized-ads row shows and support
        // mail switches its subject to "Premium support".
        PremiumChecker.setPremiumForTest(true);
        AdManager.instance.get().setReadyForTest(true);
        settings = open();
        assertEquals(View.GONE, settings.premiumLayout.getVisibility());
        assertEquals(View.VISIBLE, settings.personalizedAdsLayout.getVisibility());
        assertEquals("Premium support", clicked(settings, R.id.customerSupportLayout).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
