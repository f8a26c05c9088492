/*
 * Shows a full-screen ruler drawn by a RulerBackView and applies the user's stored settings to it.
 * onCreate inflates the layout and checks that every required child exists, failing at once if any
 * is missing. It wraps the views in a RulerBinding, flips the whole layout by 0 or 180 degrees,
 * sets the edge margin and picks centimetres or inches from default shared preferences. onResume
 * reads the calibration coefficient, rotation and margin again, so changes made on the settings
 * screen show up on return. Back shows an ad request and then finishes.
 */
package melvavan.bubblelevel.level.leveler.activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import helpers.AdHelper;

import ads.AdManager;
import ads.AdRequest;

import databinding.RulerBinding;

import ruler.CmClickListener;
import ruler.InchesClickListener;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.utils.RulerBackView;

import handlers.RulerBackClickListener;
import handlers.RulerBtnClickListener;
import handlers.RulerCalibrateClickListener;

import settings.RulerSettingsClickListener;

import listeners.BubbleBackClickListener;

import launcher.AdsLauncher;

import config.RemoteConfig;

import callbacks.ConfigListeners;

public final class RulerActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Assigned in onCreate; every later lifecycle method and the click listeners read views
     * through it.
     */
    public RulerBinding binding;
    /**
     * Alias of binding.rulerViewBack, so onResume can reset its coefficient and margin.
     */
    public RulerBackView rulerBackView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Fullscreen window without the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Also hides the status bar through the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Inflated with no parent and not attached; the root is cast to ConstraintLayout below and
        // only then set as content.
        View view = getLayoutInflater().inflate(R.layout.activity_ruler, null, false);
        // Views that are not kept are still looked up so a layout missing any of them fails here
        // with a named NullPointerException.
        requireView(view, R.id.banner);
        LinearLayout cmLayout = (LinearLayout) requireView(view, R.id.cmLayout);
        TextView cmTxt = (TextView) requireView(view, R.id.cmTxt);
        requireView(view, R.id.constraintLayout);
        requireView(view, R.id.guideline53);
        TextView inchTxt = (TextView) requireView(view, R.id.inchTxt);
        LinearLayout inchesLayout = (LinearLayout) requireView(view, R.id.inchesLayout);
        requireView(view, R.id.linearLayout);
        requireView(view, R.id.linearLayout2);
        ImageView rulerBack = (ImageView) requireView(view, R.id.ruler_back);
        ImageView rulerBtn = (ImageView) requireView(view, R.id.rulerBtn);
        ImageView rulerCalibrate = (ImageView) requireView(view, R.id.rulerCalibrate);
        ImageView rulerSettings = (ImageView) requireView(view, R.id.rulerSettings);
        ImageView rulerTwo = (ImageView) requireView(view, R.id.rulerTwo);
        RulerBackView rulerViewBack = (RulerBackView) requireView(view, R.id.rulerViewBack);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        this.binding = new RulerBinding(root, cmLayout, cmTxt, inchTxt, inchesLayout, rulerBack, rulerBtn,
                rulerCalibrate, rulerSettings, rulerTwo, rulerViewBack);
        setContentView(root);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Cutout mode exists only from API 28; from there on the window may draw into short-edge
        // display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        // A missing key counts as true, giving rotation 0; false turns the whole layout 180
        // degrees, upside down.
        boolean isLandScape = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isLandscape", true);
        if (isLandScape) {
            this.binding.root.setRotation(0.0f);
        } else {
            this.binding.root.setRotation(180.0f);
        }
        this.rulerBackView = this.binding.rulerViewBack;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("indent", false)) {
            // The margin is given in pixels; for example, 30 dp at density 2.0 becomes 60 px.
            this.rulerBackView.setMarginPx(dpToPx(30.0f));
        } else {
            this.rulerBackView.setMarginPx(dpToPx(0.0f));
        }

        this.binding.cmLayout.setOnClickListener(new CmClickListener(this, 1));
        this.binding.inchesLayout.setOnClickListener(new InchesClickListener(this, 2));
        this.binding.rulerBack.setOnClickListener(new RulerBackClickListener(this, 1));
        this.binding.rulerBtn.setOnClickListener(new RulerBtnClickListener(this, 1));
        this.binding.rulerTwo.setOnClickListener(new BubbleBackClickListener(this, 3));
        this.binding.rulerCalibrate.setOnClickListener(new RulerCalibrateClickListener(this, 1));
        this.binding.rulerSettings.setOnClickListener(new RulerSettingsClickListener(this, 1));
        // True selects inches: the ruler draws inch marks, the inches button gets the selected
        // background and colour, and centimetres go gray; false is the mirror case and is the
        // default.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("measurement", false)) {
            this.rulerBackView.setInches(true);
            // invalidate forces a redraw so the new unit appears without waiting for another
            // layout pass.
            this.rulerBackView.invalidate();
            this.binding.cmLayout.setBackgroundResource(R.drawable.ruler_button_unselected);
            this.binding.cmTxt.setTextColor(getResources().getColor(R.color.gray));
            this.binding.inchesLayout.setBackgroundResource(R.drawable.ruler_button_back);
            this.binding.inchTxt.setTextColor(getResources().getColor(R.color.selected_text));
        } else {
            this.rulerBackView.setInches(false);
            this.rulerBackView.invalidate();
            this.binding.cmLayout.setBackgroundResource(R.drawable.ruler_button_back);
            this.binding.cmTxt.setTextColor(getResources().getColor(R.color.selected_text));
            this.binding.inchesLayout.setBackgroundResource(R.drawable.ruler_button_unselected);
            this.binding.inchTxt.setTextColor(getResources().getColor(R.color.gray));
        }
        // Passing true enables the callback, so it replaces the default back behaviour; finish
        // runs right after the ad request is handed to AdsLauncher.show.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                AdsLauncher.show(RulerActivity.this, new AdRequest(AdManager.instance.get(), 700));
                RulerActivity.this.finish();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdHelper.init(this);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored calibration the coefficient is 1.0f.
        this.rulerBackView.setCoefficient(defaultSharedPreferences.getFloat("calibration", 1.0f));
        // Repeated from onCreate so a setting changed on another screen applies when this screen
        // resumes.
        boolean isLandScape = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isLandscape", true);
        if (isLandScape) {
            this.binding.root.setRotation(0.0f);
        } else {
            this.binding.root.setRotation(180.0f);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("indent", false)) {
            this.rulerBackView.setMarginPx(dpToPx(30.0f));
        } else {
            this.rulerBackView.setMarginPx(dpToPx(0.0f));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen adds another completion listener to
        // the remote config task.
        RemoteConfig.getInstance().getTask().addOnCompleteListener(ConfigListeners.ON_COMPLETE);
    }

    public final float dpToPx(float f) {
        // Multiplies by screen density with no rounding; for example, 30 dp at density 3.0 gives
        // 90.0 px.
        return getResources().getDisplayMetrics().density * f;
    }

    // Finds a child of the inflated layout, failing when the layout lacks it
    private static View requireView(View root, int id) {
        View found = ViewBindings.findChildViewById(root, id);
        // The message holds the full resource name of the missing id, as package:id/name.
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
