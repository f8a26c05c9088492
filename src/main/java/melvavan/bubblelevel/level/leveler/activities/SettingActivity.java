/*
 * Runs the settings screen in portrait and keeps its rows in step with stored preferences.
 * onCreate finds the views and shows the saved language name, ruler orientation text and indent
 * switch state. It attaches a click listener, given this activity, to each row and theme tile,
 * then paints the theme row. selectTheme saves THEME_TYPE, repaints the tiles, sets themeChanged
 * and shows an ad. On back, a theme change is reported as RESULT_OK and copied to
 * AdHelper.needsRefresh. onResume shows or hides the premium and personalized-ads rows and sets
 * the support text by premium status.
 */
package melvavan.bubblelevel.level.leveler.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import helpers.AdHelper;

import ads.AdManager;

import app.ui.ActivityClickListener;
import app.ui.NavigationClickListener;

import themes.DarkClickListener;

import clicks.LeatherClickListener;

import handlers.CalibrationSaveClickListener;
import handlers.LanguageClickListener;

import settings.CustomerSupportClickListener;
import ui.handlers.LevelClickListener;
import settings.RulerOrientationClickListener;
import ui.handlers.SettingAdClickListener;
import ui.handlers.SettingBackClickListener;
import ui.handlers.SettingClickListener;
import ui.handlers.SettingSelectClickListener;
import ui.handlers.ThemeClickListener;
import ui.handlers.IndentToggleListener;

import java.util.Objects;

import premium.PremiumChecker;
import prefs.ThemeManager;

import melvavan.bubblelevel.level.leveler.R;

import androidx.core.content.ContextCompat;

public class SettingActivity extends AppCompatActivity {
    public static final int DEFAULT_THEME = 0;
    public Dialog dialog;
    public boolean enabled = true;
    public LinearLayout rateUsLayout, shareLayout, privacyLayout, termsLayout, premiumLayout, personalizedAdsLayout;
    public ImageView backArrow;
    public ConstraintLayout settingFragment;
    public ImageView metallicImage, leatherImage, darkImage, lightImage;
    public TextView metallicText, leatherText, woodenText, darkText, rulerDescription, customerSupportText;
    public RadioButton radioButton, reverseButton;
    public RadioGroup radioGroup;
    /**
     * Created in onCreate; selectTheme and updateThemeViews both depend on it, and selectTheme
     * throws NullPointerException if it is still null.
     */
    public ThemeManager themeManager;
    /**
     * Set only by selectTheme. On back it becomes RESULT_OK for the caller and is copied to
     * AdHelper.needsRefresh.
     */
    public boolean themeChanged;

    /**
     * Writes the theme number and then repaints at once. apply updates the in-memory preferences
     * right away and writes to disk in the background, so a read through the same
     * SharedPreferences sees the new value.
     */
    public final void selectTheme(int themeType) {
        Objects.requireNonNull(themeManager);
        themeManager.preferences.edit().putInt("THEME_TYPE", themeType).apply();
        updateThemeViews();
        this.themeChanged = true;
        AdManager.instance.get().showAd(this, -1, 700, null);
    }

    /**
     * Marks one tile with the green rectangle and its label in white, greys the others and sets
     * the matching background. For example, type 3 marks darkImage, whitens woodenText and uses
     * the wooden background. Any value other than 1, 2 or 3, including 0, marks lightImage and
     * whitens darkText on the dark background.
     */
    public final void updateThemeViews() {
        // White marks the selected label and gray marks the rest.
        int color = ContextCompat.getColor(this, R.color.white);
        int color2 = ContextCompat.getColor(this, R.color.gray);
        int themeType = this.themeManager.getThemeType();
        if (themeType == 1) {
            this.metallicImage.setImageResource(R.drawable.rectangle_green);
            this.leatherImage.setImageResource(R.drawable.rectangle_light);
            this.darkImage.setImageResource(R.drawable.rectangle_light);
            this.lightImage.setImageResource(R.drawable.rectangle_light);
            this.settingFragment.setBackgroundResource(R.drawable.mattel_setting_bg);
            this.metallicText.setTextColor(color);
            this.leatherText.setTextColor(color2);
            this.woodenText.setTextColor(color2);
            this.darkText.setTextColor(color2);
        } else if (themeType == 2) {
            this.metallicImage.setImageResource(R.drawable.rectangle_light);
            this.leatherImage.setImageResource(R.drawable.rectangle_green);
            this.darkImage.setImageResource(R.drawable.rectangle_light);
            this.lightImage.setImageResource(R.drawable.rectangle_light);
            this.settingFragment.setBackgroundResource(R.drawable.leather_setting_bg);
            this.metallicText.setTextColor(color2);
            this.leatherText.setTextColor(color);
            this.woodenText.setTextColor(color2);
            this.darkText.setTextColor(color2);
        } else if (themeType == 3) {
            this.metallicImage.setImageResource(R.drawable.rectangle_light);
            this.leatherImage.setImageResource(R.drawable.rectangle_light);
            this.darkImage.setImageResource(R.drawable.rectangle_green);
            this.lightImage.setImageResource(R.drawable.rectangle_light);
            this.settingFragment.setBackgroundResource(R.drawable.wooden_setting_bg);
            this.metallicText.setTextColor(color2);
            this.leatherText.setTextColor(color2);
            this.woodenText.setTextColor(color);
            this.darkText.setTextColor(color2);
        } else {
            this.metallicImage.setImageResource(R.drawable.rectangle_light);
            this.leatherImage.setImageResource(R.drawable.rectangle_light);
            this.darkImage.setImageResource(R.drawable.rectangle_light);
            this.lightImage.setImageResource(R.drawable.rectangle_green);
            this.settingFragment.setBackgroundResource(R.drawable.dark_background);
            this.metallicText.setTextColor(color2);
            this.leatherText.setTextColor(color2);
            this.woodenText.setTextColor(color2);
            this.darkText.setTextColor(color);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // AdHelper is initialised before the layout is set, on every creation of this screen.
        AdHelper.init(this);
        setContentView(R.layout.activity_setting);
        // This screen stays portrait whatever the ruler orientation setting is.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must exist before updateThemeViews runs further down.
        this.themeManager = new ThemeManager(this);
        this.rateUsLayout = findViewById(R.id.rate_us);
        this.shareLayout = findViewById(R.id.share);
        this.privacyLayout = findViewById(R.id.privacy);
        this.termsLayout = findViewById(R.id.termsLayout);
        this.backArrow = findViewById(R.id.backArrow);
        this.settingFragment = findViewById(R.id.settingFrag);
        this.metallicImage = findViewById(R.id.metallic);
        this.leatherImage = findViewById(R.id.leather);
        this.darkImage = findViewById(R.id.dark);
        this.lightImage = findViewById(R.id.light);
        this.rulerDescription = findViewById(R.id.rulerDes);
        this.metallicText = findViewById(R.id.textMetallic);
        this.leatherText = findViewById(R.id.textLeather);
        this.woodenText = findViewById(R.id.textWooden);
        this.darkText = findViewById(R.id.textDark);
        TextView languageText = findViewById(R.id.languageTxt2);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "English" when no name is stored; the stored text is shown as it is.
        String languageName = defaultSharedPreferences.getString("languageName", "English");
        languageText.setText(languageName);
        this.customerSupportText = findViewById(R.id.customerSupportTxt);
        // Same key and default as RulerActivity: true, rotation 0 there, shows the landscape text;
        // false, rotation 180, shows the reverse text.
        boolean isLandScape = defaultSharedPreferences.getBoolean("isLandscape", true);
        if (isLandScape) {
            this.rulerDescription.setText(getString(R.string.landscape));
        } else {
            this.rulerDescription.setText(getString(R.string.reverse));
        }
        this.personalizedAdsLayout = findViewById(R.id.personalizedAdsLayout);
        this.personalizedAdsLayout.setOnClickListener(new SettingAdClickListener(this));
        findViewById(R.id.customerSupportLayout).setOnClickListener(new CustomerSupportClickListener(this, 1));
        findViewById(R.id.rulerOrientation).setOnClickListener(new RulerOrientationClickListener(this, 1));
        this.premiumLayout = findViewById(R.id.getPremium);
        this.premiumLayout.setOnClickListener(new ActivityClickListener(this, 2));
        this.backArrow.setOnClickListener(new SettingBackClickListener(this));
        this.rateUsLayout.setOnClickListener(new NavigationClickListener(this, 2));
        this.shareLayout.setOnClickListener(new LevelClickListener(this, 1));
        this.privacyLayout.setOnClickListener(new SettingClickListener(this, 1));
        this.termsLayout.setOnClickListener(new ThemeClickListener(this, 1));
        this.metallicImage.setOnClickListener(new SettingSelectClickListener(this));
        this.leatherImage.setOnClickListener(new LeatherClickListener(this, 1));
        this.darkImage.setOnClickListener(new DarkClickListener(this, 1));
        this.lightImage.setOnClickListener(new CalibrationSaveClickListener(this, 3));

        // Called only after all theme views are found, since it writes to each of them and would
        // throw on a null field.
        updateThemeViews();
        SwitchCompat indentSwitch = findViewById(R.id.indentSwitch);
        TextView indentDescription = findViewById(R.id.indentDes);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Same key RulerActivity reads to choose a 30 dp or 0 dp ruler margin; missing means off.
        boolean indent = preferences.getBoolean("indent", false);
        if (indent) {
            indentDescription.setText(getString(R.string.on));
            indentSwitch.setChecked(true);
        } else {
            indentSwitch.setChecked(false);
            indentDescription.setText(getString(R.string.off));
        }
        // Set after setChecked, so putting the switch into its stored state does not fire the
        // listener.
        indentSwitch.setOnCheckedChangeListener(new IndentToggleListener(this, indentDescription));
        findViewById(R.id.languageLayout).setOnClickListener(new LanguageClickListener(this, 1));
        // The callback is enabled, so it replaces the default back behaviour. Without a theme
        // change no result is set, leaving the caller the default RESULT_CANCELED. needsRefresh is
        // only ever set to true here, never cleared.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (SettingActivity.this.themeChanged) {
                    SettingActivity.this.setResult(RESULT_OK);
                    AdHelper.needsRefresh = SettingActivity.this.themeChanged;
                }
                PremiumChecker.handleBack(SettingActivity.this);
                SettingActivity.this.finish();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Premium users don't see the upgrade row, and the personalized-ads row appears only while
        // AdManager reports ready.
        this.premiumLayout.setVisibility(PremiumChecker.isPremium() ? View.GONE : View.VISIBLE);
        this.personalizedAdsLayout.setVisibility(AdManager.instance.get().isReady() ? View.VISIBLE : View.GONE);
        // Premium users see the ph_feature_4 text in place of the customer support text.
        customerSupportText.setText(getString(PremiumChecker.isPremium() ? R.string.ph_feature_4: R.string.customer_support));
    }
}
