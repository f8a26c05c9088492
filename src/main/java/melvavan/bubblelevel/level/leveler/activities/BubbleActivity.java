/*
 * Runs a full-screen bubble level driven by the accelerometer, with four inner views that each
 * turn the latest sample into a drawn bubble and a pair of x/y readouts. Each view's
 * onSensorChanged stores the raw sample remapped to the display rotation. Its onDraw subtracts a
 * saved tare, smooths the value, converts it to a reading, writes the shared text views, may play
 * a tone and then invalidates itself, so drawing repeats for as long as the view is attached. The
 * activity and its views share outer fields: the sensor manager and display, the sound and lock
 * flags, the theme number, the edge flag arrays and an alignment flag. onCreate must fetch the
 * system services before constructing the views, because each constructor loads bitmaps sized from
 * the display and looks up the sensor. When the settings screen returns successfully, every view
 * reloads its bitmaps and tare, and the activity reapplies its theme.
 */
package melvavan.bubblelevel.level.leveler.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import ads.AdRequest;
import ads.AdManager;
import callbacks.ResetListener;
import dialogs.CalibrationDialog;
import helpers.AdHelper;
import launcher.AdsLauncher;
import config.RemoteConfig;
import callbacks.ConfigListeners;
import listeners.BubbleBackClickListener;
import listeners.CalibrateListener;
import listeners.RulerClickListener;
import premium.PremiumChecker;
import prefs.ThemeManager;

import melvavan.bubblelevel.level.leveler.R;

@SuppressWarnings("ALL")
public class BubbleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Hosts the level view on screen; onCreate adds only the combined view here, while the other
     * three are built and fed sensor samples without being placed in it.
     */
    public LinearLayout bubbleContainer;
    /**
     * One field serves both to launch the settings screen and to recognise its reply;
     * onActivityResult shadows it with a parameter of the same name and compares against
     * this.requestCode.
     */
    public int requestCode = 111;
    /**
     * Assigned in onCreate before any view is built. startSensor checks it for null, but
     * stopSensor calls it directly, so it must be set before any view is stopped.
     */
    public SensorManager mSensorManager = null;

    /**
     * File "pre", private mode; its key "pre" holds the sound flag that onCreate reads and the
     * sound button writes.
     */
    public SharedPreferences prefs;
    /**
     * One editor is kept for every write; each put is followed by apply, so the in-memory value
     * changes at once while the disk write happens in the background.
     */
    public SharedPreferences.Editor prefsEdit;
    /**
     * Both readouts are shared by all four views, so whichever view draws last sets their text.
     */
    public TextView  xText,yText;

    /**
     * Passed to setLayoutDirection after the settings screen returns; 0 is the platform value for
     * left-to-right layout.
     */
    public static final int NONE = 0;
    /**
     * Theme number 1 to 4. applyTheme sets it from the default preferences, each view's
     * loadBitmaps overwrites it through ThemeManager, and the sound and lock buttons branch on it,
     * with 4 selecting the dark button drawables.
     */
    public int themeType;
    public View cageView;
    /**
     * Combined level: a round disk plus a horizontal bar across the top and a vertical bar beside
     * the disk.
     */
    public MainBubbleView mainView;
    /**
     * Single large disk centred in its view.
     */
    public RoundBubbleView circularView;
    /**
     * Single horizontal bar whose bubble follows x tilt.
     */
    public HorizontalBubbleView horizontalView;
    /**
     * Single upright bar whose bubble follows y tilt.
     */
    public VerticalBubbleView View_vertical;

    /**
     * Button set used by themes 1, 2 and 4 and shown through pre_group; every button in this set
     * and in the wood set routes to onClick.
     */
    public ImageView Btn_Setting, Btn_Sound, Btn_Lock, Btn_Calibrate;
    public ImageView tempRectangleImage;
    public ImageView TempFrameImage;

    /**
     * Wood button set, shown through wood_group for theme 3 only.
     */
    public ImageView wood_Btn_setting, wood_Btn_sound, wood_Btn_lock, wood_Btn_calibrate;
    /**
     * Inverted sense: the views play the level tone only while this is false, and the active sound
     * icon is shown when it is false. The stored default is true, so a fresh install starts
     * silent.
     */
    public boolean sound;
    /**
     * Calibration dialog built in onCreate with its two listeners; onClick shows it and builds a
     * new instance only when this is null.
     */
    public CalibrationDialog fragment;
    public ConstraintLayout mainConst;
    /**
     * True while the selected view's sensor is running. Pressing lock when true stops that sensor,
     * shows the active lock icon and sets this false; pressing again restarts the sensor and sets
     * it true.
     */
    public boolean isLocked =true;


    /**
     * Default display, read for rotation in every onSensorChanged and for pixel size in onCreate
     * and every loadBitmaps; the size reads dereference it directly.
     */
    public Display mDisplay = null;
    /**
     * Keeps the screen bright while the activity is resumed: acquired in onResume and released in
     * onPause.
     */
    public PowerManager.WakeLock mWakeLock = null;

    /**
     * Edge marker flags shared by all views, four slots each. In the large-tilt branch of onDraw
     * every slot is cleared and then exactly one slot per array is set, so at most one marker per
     * array is drawn.
     */
    public boolean[] edgeFlagArrayX = new boolean[4];
    public boolean[] edgeFlagArrayY = new boolean[4];

    /**
     * Chooses which view the lock button stops or restarts: 0 combined, 1 round, 2 horizontal, 3
     * vertical. Any other value makes the lock button change only its icon and isLocked.
     */
    public int screenSelected = 0;
    /**
     * Per-view lock state, set true when the lock button stops that view's sensor and false when
     * it restarts it.
     */
    public boolean mainScreenLock = false;
    public boolean circularScreenLock = false;
    public boolean horizontalScreenLock = false;
    public boolean verticalScreenLock = false;
    /**
     * Preference file holding tare offsets; each view uses its own pair of keys, so calibrating
     * one view leaves the others' offsets unchanged.
     */
    public static final String MyPREFERENCES = "BubblePrefsCalibration";

    /**
     * Two button groups; applyTheme makes exactly one of them visible for themes 1 to 4.
     */
    public Group wood_group, pre_group;

    /**
     * Builds the screen in a fixed order: inflate the layout, look up every view, apply the theme,
     * attach click listeners, fetch system services, prepare the calibration dialog and wake lock,
     * construct the four level views and finally start all four sensors. The views come after
     * mDisplay and mSensorManager are set because their constructors load display-sized bitmaps
     * and look up the accelerometer.
     */
    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        AdHelper.init(this);
        // Must precede every findViewById call below, which would otherwise find nothing.
        setContentView(R.layout.activity_bubble);
        // Hides the status bar; onResume separately hides the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ConstraintLayout toolbar = findViewById(R.id.toolbar);
        ImageView backBubble = findViewById(R.id.bubbleBack);
        ImageView rulerImg = findViewById(R.id.rulerImg);

        toolbar.setVisibility(View.VISIBLE);
        backBubble.setOnClickListener(new BubbleBackClickListener(this, 2));

        // Registered with this activity as lifecycle owner, so the callback goes away with the
        // activity. A back press hands an ad request to AdsLauncher and then finishes the activity
        // in the same call.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                AdsLauncher.show(BubbleActivity.this, new AdRequest(AdManager.Companion.getInstance(), 700));
                finish();
            }
        });

        rulerImg.setOnClickListener(new RulerClickListener(this,rulerImg));
        prefs = getSharedPreferences("pre",Context.MODE_PRIVATE);
        prefsEdit = prefs.edit();

        // Read before applyTheme so the first icons match the stored sound state; a missing key
        // gives true, the silent state.
        sound = prefs.getBoolean("pre",true);

        Btn_Setting = findViewById(R.id.setting);
        Btn_Lock = findViewById(R.id.lock);
        Btn_Sound = findViewById(R.id.sound);
        Btn_Calibrate = findViewById(R.id.calibrate);
        ConstraintLayout txtCons = findViewById(R.id.txt_layout);
        mainConst = findViewById(R.id.container);
        tempRectangleImage = findViewById(R.id.rectangle1);
        TempFrameImage = findViewById(R.id.frameImage);

        wood_Btn_setting = findViewById(R.id.wood_setting);
        wood_Btn_lock = findViewById(R.id.wood_lock);
        wood_Btn_sound = findViewById(R.id.wood_sound);
        wood_Btn_calibrate = findViewById(R.id.wood_calibrate);

        cageView = findViewById(R.id.cage);

        wood_group = findViewById(R.id.wood_group);
        pre_group = findViewById(R.id.leather_group);



        // Runs only after every button, group and image is looked up, since it sets images and
        // visibility on them without null checks.
        applyTheme();

        Btn_Setting.setOnClickListener(this);
        Btn_Sound.setOnClickListener(this);
        Btn_Lock.setOnClickListener(this);
        Btn_Calibrate.setOnClickListener(this);

        wood_Btn_setting.setOnClickListener(this);
        wood_Btn_sound.setOnClickListener(this);
        wood_Btn_lock.setOnClickListener(this);
        wood_Btn_calibrate.setOnClickListener(this);

        // The view constructors below need these services; if mSensorManager were unset when
        // loadBitmaps runs, mSensor would stay null and startSensor would register nothing.
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        WindowManager mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        SharedPreferences mPrefs = getPreferences(Context.MODE_PRIVATE);
        // The dialog gets an empty argument bundle and two listener objects bound to this
        // activity, which handle calibrate and reset.
        fragment = new CalibrationDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        fragment.onCalibrateListener = new CalibrateListener(this, 0);
        fragment.onResetListener = new ResetListener(this, 1);

        // The display is looked up only when the window manager exists; the code further down uses
        // mDisplay without checking it.
        if (mWindowManager != null) {
            mDisplay = mWindowManager.getDefaultDisplay();
        }
        if (powerManager != null) {
            // Created but not yet held; SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full
            // brightness while held, and the class name serves as its tag.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,getClass().getName());
        }

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Each constructor creates its own tone player and calls loadBitmaps, which resets the
        // shared alignment flag and overwrites themeType, so the last view built sets both.
        mainView = new MainBubbleView(this);
        circularView = new RoundBubbleView(this);
        horizontalView = new HorizontalBubbleView(this);
        View_vertical = new VerticalBubbleView(this);
        Log.d("mDisplay", "onCreate: " + mDisplay.getHeight());
        // Tall displays get vertical toolbar padding from a dimension resource; e.g. a 2340 px
        // display is padded, while a 1920 px one is not because the test is strict.
        if (mDisplay.getHeight() > 1920) {

            int toolbarSpace = getResources().getDimensionPixelSize(R.dimen.text_margin_left);
            toolbar.setPadding(0,toolbarSpace,0,toolbarSpace);

        }

        // LCD-style font loaded from assets and applied to both readouts.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf" );

        xText = findViewById(R.id.x_txt);
        yText = findViewById(R.id.y_txt);

        xText.setTypeface(font);
        yText.setTypeface(font);


        bubbleContainer = findViewById(R.id.bubble_container);
        // Only the combined view is placed on screen; it draws once attached and keeps redrawing
        // through its own invalidate.
        bubbleContainer.addView(mainView);
        // All four listeners are registered, so samples reach every view's fields even for views
        // not attached; each registration asks for a 100000 microsecond period.
        mainView.startSensor();
        circularView.startSensor();
        View_vertical.startSensor();
        horizontalView.startSensor();
    }

    /**
     * Acts only on the settings reply with RESULT_OK; other codes and cancels leave the screen as
     * it was. Each loadBitmaps reads the theme, tare and display size again and resets smoothing
     * and the alignment flag, and applyTheme runs last to restyle the buttons and frame.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode){
            if (resultCode== RESULT_OK) {
                mainView.setLayoutDirection(NONE);
                // Fresh arrays drop any edge marker left from before the reload; the views write
                // into whichever arrays these fields hold at draw time.
                edgeFlagArrayX = new boolean[4];
                edgeFlagArrayY = new boolean[4];
                mainView.loadBitmaps();
                circularView.loadBitmaps();
                horizontalView.loadBitmaps();
                View_vertical.loadBitmaps();
                applyTheme();
            }
        }
    }

    /**
     * Restyles the frame, background, cage image and buttons for themeType. Themes 1 and 2 differ
     * only in frame and background, theme 3 switches to the wood buttons, and theme 4 uses the
     * dark drawables. A value outside 1 to 4 leaves every view as it was. Icons follow the
     * inverted flags: the active lock icon when isLocked is false and the active sound icon when
     * sound is false.
     */
    public final void applyTheme() {
        SharedPreferences preferencesUtil = PreferenceManager.getDefaultSharedPreferences(this);

        // Theme is read from the default preferences with 2 as the fallback. The views read the
        // same key through ThemeManager, so icons and bitmaps match.
        themeType = preferencesUtil.getInt("THEME_TYPE", 2);

        if (themeType == 1) {
            TempFrameImage.setImageResource(R.drawable.matel_frame);
            mainConst.setBackgroundResource(R.drawable.matel_back);
            Btn_Setting.setImageResource(R.drawable.img_setting);

            // isLocked false means the reading is frozen, so the active lock icon is shown.
            if (!isLocked)
                Btn_Lock.setImageResource(R.drawable.lock_active);
            else
                Btn_Lock.setImageResource(R.drawable.img_lock);

            if (!sound)
                Btn_Sound.setImageResource(R.drawable.sound_active);
            else
                Btn_Sound.setImageResource(R.drawable.img_sound);


            Btn_Calibrate.setImageResource(R.drawable.img_calibration);
            tempRectangleImage.setImageResource(R.drawable.rectangle_1);
            pre_group.setVisibility(View.VISIBLE);
            wood_group.setVisibility(View.GONE);

        }
        if (themeType == 2) {
            TempFrameImage.setImageResource(R.drawable.txt_leather_frame);
            mainConst.setBackgroundResource(R.mipmap.main_bg);

            Btn_Setting.setImageResource(R.drawable.img_setting);
            if (!isLocked)
                Btn_Lock.setImageResource(R.drawable.lock_active);
            else
                Btn_Lock.setImageResource(R.drawable.img_lock);
            if (!sound)
                Btn_Sound.setImageResource(R.drawable.sound_active);
            else
                Btn_Sound.setImageResource(R.drawable.img_sound);
            Btn_Calibrate.setImageResource(R.drawable.img_calibration);
            tempRectangleImage.setImageResource(R.drawable.rectangle_1);
            pre_group.setVisibility(View.VISIBLE);
            wood_group.setVisibility(View.GONE);
        }
        // Theme 3 hides pre_group, so only the wood buttons are updated; the other set keeps
        // whatever images it had.
        if (themeType == 3) {
            TempFrameImage.setImageResource(R.drawable.wood_frame);
            mainConst.setBackgroundResource(R.drawable.wood_back);
            wood_group.setVisibility(View.VISIBLE);
            pre_group.setVisibility(View.GONE);
            tempRectangleImage.setImageResource(R.drawable.wooden_cage);
            if (!isLocked)
                wood_Btn_lock.setImageResource(R.drawable.woodlock_active);
            else
                wood_Btn_lock.setImageResource(R.drawable.wood_lock);

            wood_Btn_setting.setImageResource(R.drawable.wood_setting);

            if (!sound) {
                wood_Btn_sound.setImageResource(R.drawable.woodsound_active);
            } else {
                wood_Btn_sound.setImageResource(R.drawable.wood_sound);
            }


            wood_Btn_calibrate.setImageResource(R.drawable.wood_calibrate);

        }

        // Dark drawables; onClick sets the same drawables for theme 4, so both paths show matching
        // icons.
        if (themeType == 4) {

            TempFrameImage.setImageResource(R.drawable.dark_frame);
            mainConst.setBackgroundResource(R.drawable.dark_background);
            tempRectangleImage.setImageResource(R.drawable.rectangle_1);

            if (!isLocked)
                Btn_Lock.setImageResource(R.drawable.lockbtn_active);
            else
                Btn_Lock.setImageResource(R.drawable.lock_btn);

            Btn_Setting.setImageResource(R.drawable.setting_btn);
            if (!sound) {
                Btn_Sound.setImageResource(R.drawable.soundbtn_active);
            } else {
                Btn_Sound.setImageResource(R.drawable.sound_btn);
            }
            Btn_Calibrate.setImageResource(R.drawable.calibrate_btn);

            wood_group.setVisibility(View.GONE);
            pre_group.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Releases the wake lock taken in onResume; the lifecycle pairs the two calls, so the lock is
     * held only while the activity is resumed. Sensors keep running here; they are unregistered
     * only by onDestroy or by the lock button.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (mWakeLock != null)
            mWakeLock.release();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // All four views registered in onCreate, whichever one is shown, and each holds a player.
        mainView.stopSensor();
        circularView.stopSensor();
        horizontalView.stopSensor();
        View_vertical.stopSensor();
        // Players are released after every sensor is stopped.
        mainView.player.release();
        circularView.player.release();
        horizontalView.player.release();
        View_vertical.player.release();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start adds ConfigListeners.ON_COMPLETE as a completion listener on the task
        // returned by RemoteConfig.
        RemoteConfig.getInstance().getTask().addOnCompleteListener(ConfigListeners.ON_COMPLETE);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Sticky immersive mode with a hidden navigation bar is set again on every resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getSharedPreferences("userrating", Context.MODE_PRIVATE);
        // Acquired without a timeout; the release in onPause ends it.
        if (mWakeLock != null)
            mWakeLock.acquire();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both button sets share these branches by comparing against both ids. Settings starts
     * SettingActivity for a result, calibrate shows the dialog unless it is already added, sound
     * flips the inverted sound flag, and lock freezes or resumes the selected view.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting || id == R.id.wood_setting) {
            Intent intent = new Intent(this, SettingActivity.class);
            PremiumChecker.prepareForActivityStart(BubbleActivity.this);

            // The reply arrives in onActivityResult under this requestCode, which reloads every
            // view.
            startActivityForResult(intent, requestCode);
        } else if (id == R.id.calibrate || id == R.id.wood_calibrate) {
            if (fragment != null) {
                // A dialog that is already added is not shown again; showing an added fragment a
                // second time throws.
                if (fragment.isAdded())
                    return;
            } else {
                fragment = new CalibrationDialog();
                Bundle args = new Bundle();
                fragment.setArguments(args);
            }
            FragmentManager fm = getSupportFragmentManager();
            fragment.show(fm, "calibrate");
        } else if (id == R.id.sound || id == R.id.wood_sound) {
            // Writes true first, but each branch below writes the key again, so the stored value
            // ends as the new flag.
            prefsEdit.putBoolean("pre", true);
            prefsEdit.apply();

            if (themeType == 4) {
                // e.g. sound true means silent: this branch shows the active icon, stores false
                // and reads it back. After apply the in-memory preference already holds false, so
                // sound becomes false and the views start playing the tone.
                if (sound) {
                    Btn_Sound.setImageResource(R.drawable.soundbtn_active);
                    prefsEdit.putBoolean("pre", false);
                    prefsEdit.apply();
                    sound = prefs.getBoolean("pre", false);
                } else {
                    Btn_Sound.setImageResource(R.drawable.sound_btn);
                    prefsEdit.putBoolean("pre", true);
                    prefsEdit.apply();
                    sound = prefs.getBoolean("pre", true);
                }
            } else {
                // Other themes update both button sets, so whichever group is visible shows the
                // new state.
                if (sound) {
                    Btn_Sound.setImageResource(R.drawable.sound_active);
                    wood_Btn_sound.setImageResource(R.drawable.woodsound_active);
                    prefsEdit.putBoolean("pre", false);
                    prefsEdit.apply();
                    sound = prefs.getBoolean("pre", false);
                } else {
                    Btn_Sound.setImageResource(R.drawable.img_sound);
                    wood_Btn_sound.setImageResource(R.drawable.wood_sound);
                    prefsEdit.putBoolean("pre", true);
                    prefsEdit.apply();
                    sound = prefs.getBoolean("pre", true);
                }
            }
        } else if (id == R.id.lock || id == R.id.wood_lock) {
            // The dark theme changes only Btn_Lock; the other themes change both lock buttons.
            if (themeType == 4) {
                //Locked working
                if (isLocked) {
                        // Freezing stops only the selected view's sensor. Its onDraw keeps running
                        // on the last stored sample, and the smoothing still closes in on it, so
                        // the bubble settles at the frozen reading.
                        Btn_Lock.setImageResource(R.drawable.lockbtn_active);
                        if (screenSelected==0){
                            mainScreenLock=true;
                            mainView.stopSensor();
                        }else if (screenSelected==1){
                            circularScreenLock=true;
                            circularView.stopSensor();
                        }else if (screenSelected==2){
                            horizontalScreenLock=true;
                            horizontalView.stopSensor();
                        } else if(screenSelected==3){
                            verticalScreenLock=true;
                            View_vertical.stopSensor();
                        }

                        isLocked = false;
                    } else {
                        // Resuming registers the same view again; startSensor does nothing if that
                        // view has no sensor.
                        Btn_Lock.setImageResource(R.drawable.lock_btn);
                        if (screenSelected==0){
                            mainScreenLock=false;
                            mainView.startSensor();
                        }else if (screenSelected==1){
                            circularScreenLock=false;
                            circularView.startSensor();
                        }else if (screenSelected==2){
                            horizontalScreenLock =false;
                            horizontalView.startSensor();
                        }else if (screenSelected==3){
                            verticalScreenLock=false;
                            View_vertical.startSensor();
                        }
                        isLocked = true;
                    }
                } else {
                    // Same freeze and resume steps as the dark branch, with the lock icon set on
                    // both button sets.
                    if (isLocked) {

                        Btn_Lock.setImageResource(R.drawable.lock_active);
                        wood_Btn_lock.setImageResource(R.drawable.woodlock_active);
                        if (screenSelected==0){
                            mainScreenLock=true;
                            mainView.stopSensor();
                        }else if (screenSelected==1){
                            circularScreenLock=true;
                            circularView.stopSensor();
                        }else if (screenSelected==2){
                            horizontalScreenLock=true;
                            horizontalView.stopSensor();
                        } else if(screenSelected==3){
                             verticalScreenLock=true;
                            View_vertical.stopSensor();
                        }

                        isLocked = false;
                    } else {

                        Btn_Lock.setImageResource(R.drawable.img_lock);
                        wood_Btn_lock.setImageResource(R.drawable.wood_lock);
                        if (screenSelected==0){
                            mainScreenLock=false;
                            mainView.startSensor();
                        }else if (screenSelected==1){
                            circularScreenLock=false;
                            circularView.startSensor();
                        }else if (screenSelected==2){
                            horizontalScreenLock=false;
                            horizontalView.startSensor();
                        }else if (screenSelected==3){
                            verticalScreenLock=false;
                            View_vertical.startSensor();
                        }
                        isLocked = true;
                    }
                }
            }

        }

    /**
     * Shared by all four views. loadBitmaps resets it to false, and each onDraw first may set it
     * and then may clear it, testing readings rounded to 0.2 steps.
     */
    public boolean currentScreenLevelAligned;

    /**
     * Draws the combined level: a horizontal bar across the top, a vertical bar below its left end
     * and a round disk to the right of the vertical bar. X tilt moves the top bar's bubble, y tilt
     * moves the vertical bar's bubble, and both move the disk bubble. When the two readings
     * together reach 58, it switches to a rotated disk bubble and small markers on the bar edges.
     */
    public final class MainBubbleView extends View implements SensorEventListener {

        /**
         * Accelerometer looked up in loadBitmaps; it stays null when the manager has none, and
         * startSensor then registers nothing.
         */
        public Sensor mSensor;

        /**
         * Latest sample in m/s², remapped by onSensorChanged to the display rotation and read by
         * onDraw every frame.
         */
        public float tiltY,tiltX;

        /**
         * Rebuilt in loadBitmaps, then reset and rotated in each large-tilt frame of onDraw.
         */
        public Matrix matrix;

        public Context context;

        /**
         * Created from a raw resource in the constructor and started by onDraw while the reading
         * is level and sound is false.
         */
        public MediaPlayer player;


        /**
         * Top inset of the top bar, recomputed each frame: view width over 16 on displays taller
         * than 1920 px, otherwise 1.
         */
        public float offSetY;

        // Top of the round frame
        public float frameY;

        //Bitmaps
        public Bitmap b_main_frame, b_main_frame_back;
        /**
         * Bar bitmaps; loadBitmaps builds the vertical ones by rotating the horizontal ones 90
         * degrees.
         */
        public Bitmap b_main_h_bar_frame, b_main_v_bar_frame;
        public Bitmap b_horizontal, b_main_v_bar_back;
        /**
         * Edge markers: one decoded bitmap plus its 90, 180 and 270 degree rotations.
         */
        public Bitmap b_bubble_small_rot, b_bubble_small_rot_90, b_bubble_small_rot_180, b_bubble_small_rot_270;
        public Bitmap b_main_square_bubble_rot, b_rotated_bubble;
        public Bitmap b_main_square_bubble, b_main_square_bubble_h_rot;
        public Bitmap b_round_bubble;

        /**
         * Pixels of disk bubble travel per unit of tilt; loadBitmaps scales 17 by the frame width
         * over 345.
         */
        public float m_iCrossBubbleScaleX = 17;
        public float m_iCrossBubbleScaleY = 17;

        /**
         * Pixels of bar bubble travel per unit of tilt, scaled the same way as the disk factors.
         */
        public float m_xOffset = 20.0f;
        public float m_yOffset = 20.0f;

        /**
         * Converts tilt in m/s² to the shown reading: 1.0 gives 6.164, and a tilt of 7.3 gives
         * about 45, the readout limit.
         */
        public float m_xSensititivity_105 = 6.164f;

        //Angle Tare
        public float m_fXTare, m_fYTare;

        /**
         * Last readings rounded to 0.2 steps.
         */
        public float roundedAngleX, roundedAngleY;

        /**
         * Smoothed tilt carried between frames; 0 means not yet seeded.
         */
        public float moveX,moveY;

        /**
         * Creates the tone player and loads every bitmap. As an inner class it reads mDisplay and
         * mSensorManager from the activity, so both must already be set.
         */
        public MainBubbleView(Context context) {
            super(context);

           //Sound Play for bubble

            player = MediaPlayer.create(context,R.raw.apple_ting);


            this.context = context;

            loadBitmaps();
        }

        /**
         * Stores the current tare fields under XTare and YTare without computing them, so callers
         * set m_fXTare and m_fYTare first. loadBitmaps reads the same keys back, with 0 when a key
         * is missing.
         */
        public final void saveCalibrationToPrefs() {
            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();

                if (edit != null) {
                    edit.putFloat("XTare", m_fXTare);
                    edit.putFloat("YTare", m_fYTare);

                    edit.apply();
                }
            }
        }

        public final void startSensor() {
            // Registers only when both the manager and the sensor exist.
            if ((mSensorManager != null) && (mSensor != null))
                mSensorManager.registerListener(this, mSensor, 100000); // Get value in every 0.1 S
        }

        /**
         * Resets every scaled value before rescaling, because the factors are multiplied in place
         * further down; without the reset, each reload would compound them. It then reads the
         * tare, picks bitmaps for the theme and display height, and builds rotated copies.
         */
        public final void loadBitmaps() {
            matrix = new Matrix();
            currentScreenLevelAligned = false;
            m_iCrossBubbleScaleX = 17;
            m_iCrossBubbleScaleY = 17;
            m_xOffset = 20.0f;
            m_yOffset = 20.0f;
            m_xSensititivity_105 = 6.164f;
            moveX = 0;
            moveY = 0;

            if (mSensorManager != null)
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // The tare defaults to 0, so an uncalibrated device shows raw tilt.
            m_fXTare = preferences.getFloat("XTare", 0);
            m_fYTare = preferences.getFloat("YTare", 0);

            BitmapFactory.Options bitOpt = new BitmapFactory.Options();
            bitOpt.inDither = true;
            // RGB_565 keeps no alpha channel and uses two bytes per pixel.
            bitOpt.inPreferredConfig = Bitmap.Config.RGB_565;

            // This local matrix shadows the field; it starts at 90 degrees and is changed in
            // sequence below.
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            // Also overwrites the activity's themeType. Only values 1 to 4 assign the frame and
            // bar bitmaps that the rotations below read, so this method expects one of those
            // values.
            themeType = new ThemeManager(context).getThemeType();
            if (themeType == 1) {
                // Heights strictly between 892 and 1300 px use the 370x370 set; e.g. 1280 takes
                // it, while 892, 1300 and 1920 use the full-size set.
                if (mDisplay.getHeight() < 1300&& mDisplay.getHeight()>892){
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.matelle_frame_2_370x370, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back_370x370, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2_500x117, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_matelle_504x118, bitOpt);
                }else {
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.matelle_frame_2, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_matelle, bitOpt);
                }


            }
            if (themeType == 2) {
                if (mDisplay.getHeight() < 1300&& mDisplay.getHeight()>892){
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.l_c_370x370, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back_370x370, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2_500x117, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.bg_bubble_hv_x_504x118, bitOpt);
                }else {
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.l_c, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.bg_bubble_hv_x, bitOpt);
                }
            }
            if (themeType == 3) {
                if (mDisplay.getHeight() < 1300&& mDisplay.getHeight()>892){
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.wood_round_370x370, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back_370x370, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2_500x117, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.wood_horizontal_504x118, bitOpt);
                }else {
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.wood_round, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.wood_horizontal, bitOpt);
                }
            }

            if (themeType == 4) {
                if (mDisplay.getHeight() < 1300&& mDisplay.getHeight()>892){
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.dark_round_370x370, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back_370x370, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2_500x117, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_dark_504x118, bitOpt);
                }else {
                    b_main_frame = BitmapFactory.decodeResource(getResources(), R.drawable.dark_round_2, bitOpt);
                    b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.frame_back, bitOpt);
                    b_horizontal = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);
                    b_main_h_bar_frame = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_dark_2, bitOpt);
                }
            }

            // The vertical bar images are the horizontal ones turned 90 degrees by the matrix.
            b_main_v_bar_back = Bitmap.createBitmap(b_horizontal, 0, 0, b_horizontal.getWidth(), b_horizontal.getHeight(), matrix, false);
            b_main_v_bar_frame = Bitmap.createBitmap(b_main_h_bar_frame, 0, 0, b_main_h_bar_frame.getWidth(), b_main_h_bar_frame.getHeight(), matrix, false);
           // The same height band picks the smaller disk and bar bubbles.
           if (mDisplay.getHeight() < 1300&& mDisplay.getHeight()>892){   b_round_bubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal_x_80x80, bitOpt);
            b_main_square_bubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_sq_x_112x85, bitOpt);
           }else {
               b_round_bubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal_x, bitOpt);
               b_main_square_bubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_sq_x, bitOpt);
           }

            b_main_square_bubble_h_rot = Bitmap.createBitmap(b_main_square_bubble, 0, 0, b_main_square_bubble.getWidth(), b_main_square_bubble.getHeight(), matrix, false);
            b_bubble_small_rot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_small, bitOpt);

            b_main_square_bubble_rot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h_x, bitOpt);

            b_bubble_small_rot_90 = Bitmap.createBitmap(b_bubble_small_rot, 0, 0, b_bubble_small_rot.getWidth(), b_bubble_small_rot.getHeight(), matrix, false);
            // The matrix is reused, so after the 270 setting below it still holds 270 degrees,
            // which is the rotation b_rotated_bubble gets at the end.
            matrix.setRotate(180);
            b_bubble_small_rot_180 = Bitmap.createBitmap(b_bubble_small_rot, 0, 0, b_bubble_small_rot.getWidth(), b_bubble_small_rot.getHeight(), matrix, false);
            matrix.setRotate(270);
            b_bubble_small_rot_270 = Bitmap.createBitmap(b_bubble_small_rot, 0, 0, b_bubble_small_rot.getWidth(), b_bubble_small_rot.getHeight(), matrix, false);

            // The factors are frame size over 345; e.g. a 370 px frame gives 1.072, so the cross
            // scale becomes about 18.2 and the bar offset about 21.4.
            float fReducedWidth = 345;
            float scaleFactorX = b_main_frame.getWidth() / fReducedWidth;
            final float scalFctYSqBubble = b_main_frame.getHeight() / fReducedWidth;
            m_xOffset *= scaleFactorX;
            m_yOffset *= scalFctYSqBubble;

            m_iCrossBubbleScaleX = m_iCrossBubbleScaleX * scaleFactorX;
            m_iCrossBubbleScaleY = m_iCrossBubbleScaleY * scalFctYSqBubble;

            b_rotated_bubble = Bitmap.createBitmap(b_main_square_bubble_rot, 0, 0, b_main_square_bubble_rot.getWidth(), b_main_square_bubble_rot.getHeight(), matrix, false);
        }

        /**
         * Runs every frame because it ends with invalidate. Each frame applies the tare, smooths,
         * computes the layout from bitmap sizes, draws the backgrounds, updates the readouts and
         * tone, updates the alignment flag, draws bubbles or edge markers, and then draws the
         * frames over everything.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The tare is subtracted before smoothing, so a new tare shifts the smoothed value
            // gradually.
            float x = tiltX - m_fXTare;
            float y = tiltY - m_fYTare;

            float screenWidth = this.getWidth();
            float frame_width = b_main_frame.getWidth();
            float back_frame_width = b_horizontal.getWidth();
            float back_frame_height = b_horizontal.getHeight();
            float round_bubble_height = b_round_bubble.getHeight();
            float square_bubble_height = b_main_square_bubble.getHeight();
            float square_bubble_width = b_main_square_bubble.getWidth();
            float bubble_width = b_bubble_small_rot.getWidth();
            float bubble_height = b_bubble_small_rot.getHeight();

            // e.g. a 1080 px wide view on a 2340 px display gets an inset of 67.5.
            if (mDisplay.getHeight()>1920) {
                offSetY = screenWidth / 16.0f;
            }else {
                offSetY = 1.0f;
            }

            float m_yMarg =getResources().getDimension(R.dimen.disk_margin_top);

            // Smoothing sensor input
            if (moveX == 0) {
                // Seeding from the current value avoids a glide from zero on the first frame; a
                // smoothed value that lands exactly on 0 is seeded again.
                moveX = x;
            }
            if (moveY == 0) {
                moveY = y;
            }

            // Each frame closes a sixth of the gap and ignores gaps under 0.01. e.g. x 6 with
            // moveX 0.6 gives 1.5, then 2.25. The rate follows the frame rate, not the sensor
            // rate.
            if (x - moveX >= 0.01) {
                moveX = (x - moveX) / 6 + moveX;
            }
            if (x - moveX <= -0.01) {
                moveX = (x - moveX) / 6 + moveX;
            }

            if (y - moveY >= 0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }
            if (y - moveY <= -0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }

            x = moveX;
            y = moveY;
            // Readings from the smoothed tilt; these drive the text, the tone and the choice of
            // drawing mode.
            float anglex = x * m_xSensititivity_105;
            float angley = m_xSensititivity_105 * y;

            float halfBarWidth = back_frame_width / 2.0f;
            // The bar is centred horizontally, and the disk sits 1.3 bar heights to the right of
            // the bar's left end.
            float barX = screenWidth / 2.0f - halfBarWidth;
            float frameX = 1.3f * back_frame_height + barX;
            // On displays taller than 1400 px the disk's top also includes the top inset.
            if (mDisplay.getHeight() > 1400) {
                frameY = 1.5f * back_frame_height + m_yMarg + offSetY;
            } else {
                frameY = 1.5f * back_frame_height + m_yMarg;
            }
            // The vertical bar starts right under the top bar.
            float square_bubble_with_bar_Y = m_yMarg + back_frame_height + offSetY;
            float halfFrame = frame_width / 2.0f;
            float frameCenterX = halfFrame + frameX;
            float halfRoundBubble = round_bubble_height / 2.0f;
            // Resting corner of the disk bubble: the disk centre minus half the bubble.
            float orininBubX = frameCenterX - halfRoundBubble;
            float orininBubY = frameY + halfFrame - halfRoundBubble;
            float halfSquareWidth = square_bubble_width / 2.0f;
            // The vertical bar bubble rests at the middle of the bar length; that bar is the
            // rotated horizontal bar, so its length is the horizontal bar's width.
            float fTempSquare_y = halfBarWidth + square_bubble_with_bar_Y - halfSquareWidth;
            float halfBarHeight = back_frame_height / 2.0f;
            float vBarCenterX = halfBarHeight + barX;
            float halfSquareHeight = square_bubble_height / 2.0f;
            float fTempSquare_x = vBarCenterX - halfSquareHeight;
            // The top bar bubble rests at the bar's centre.
            float fTempTop_x = halfBarWidth + barX - halfSquareWidth;
            float fTempTop_y = halfBarHeight - halfSquareHeight + offSetY;
            // The rotated bubble is centred on the disk, using integer halves of its size.
            float fX1 = frameCenterX - b_rotated_bubble.getWidth() / 2;
            float fY1 = halfFrame + frameY - b_rotated_bubble.getHeight() / 2;

            double dAngle;
            float fXDist;
            float fYDist;
            // 46.24 is 6.8 squared, so tilt beyond radius 6.8 clamps the disk bubble to radius 7
            // in the same direction. e.g. x 6, y 4: 52 exceeds the limit, atan gives 0.588 rad,
            // and the bubble sits at 5.82, 3.88. Adding pi for negative x covers the left
            // half-plane.
            if ((y * y + x * x) > 46.24f) {
                dAngle = Math.atan(y / x);
                if (x < 0)
                    dAngle = dAngle + Math.PI;

                // Clamp the round bubble to the frame edge
                fXDist = (float) Math.cos(dAngle) * 7.0f;
                fYDist = (float) Math.sin(dAngle) * 7.0f;
            } else {
                // Inside the radius the bubble follows tilt directly, with angle 0.
                fYDist = y;
                fXDist = x;
                dAngle = 0.0;
            }

            float fAngle = (float) (dAngle * 180.0 / Math.PI);

            // Backgrounds come first; the frames are drawn last so they overlay the bubbles.
            canvas.drawBitmap(b_main_frame_back, frameX, frameY, null);
            canvas.drawBitmap(b_main_v_bar_back, barX, square_bubble_with_bar_Y, null);
            canvas.drawBitmap(b_horizontal, barX, offSetY, null);

            roundedAngleY = Math.round(angley * 5.0f) * 2 / 10.0f;
            // Rounds to 0.2 steps: e.g. 1.23 gives round(6.15) = 6, times 2, over 10 = 1.2; 0.37
            // gives 0.4.
            roundedAngleX = Math.round(5.0f * anglex) * 2 / 10.0f;
            float angleFY;
            // The names cross: angleFY holds the x reading and angleFX the y reading. Of the 0.2
            // steps, only ±0.2 falls under 0.4, so it shows as 0.
            if (Math.abs(roundedAngleX) < 0.4f)
                angleFY = 0;
            else
                angleFY = roundedAngleX;
            float angleFX;
            if (Math.abs(roundedAngleY) < 0.4f)
                angleFX = 0;
            else
                angleFX = roundedAngleY;

            // Readouts beyond ±45 show a dash.
            if (angley < 45 && angley > -45)
                yText.setText("y: " + angleFX + "°");
            else
                yText.setText("y:-°");
            if (anglex < 45 && anglex > -45)
                xText.setText("x: " + angleFY + "°");
            else
                xText.setText("x:-°");

            // The tone starts on every frame while sound is false and the reading is 0,0 or one
            // axis is 0 and the other exactly ±44. The comparisons with 44 are exact because each
            // value is a whole count of 0.2 steps divided by 10.
            if(!sound) {
                if ((angleFY == 0 && angleFX == 0) || (angleFY == 0 && (angleFX == 44 || angleFX == -44)) || ((angleFY == 44 || angleFY == -44) && angleFX == 0))
                    player.start();
            }

            // Recomputed without the 0.4 cut, so ±0.2 counts as not level for the alignment flag.
            angleFX = (float) ((Math.round(angley * 5)) * 2) / 10;
            angleFY = (float) ((Math.round(anglex * 5)) * 2) / 10;

            if (currentScreenLevelAligned == false) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || (angleFX==0 && (angleFY>45 || angleFY<-45)) || (angleFY==0 && (angleFX>45 || angleFX<-45))) {
                    // Set when both readings are 0, or when one is 0 and the other is past ±45.
                    currentScreenLevelAligned = true;
                }
            }
            if (currentScreenLevelAligned) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || ((angleFX<45 && angleFX>-45) && (angleFY<45 && angleFY>-45)) || (angleFX!=0 && (angleFY>45 || angleFY<-45)) || (angleFY!=0 && (angleFX>45 || angleFX<-45))) {
                    // Cleared when both readings are 0, both are inside ±45, or one is nonzero
                    // while the other is past ±45. The set test runs first in the same call, so a
                    // frame at 0,0 sets and then clears the flag.
                    currentScreenLevelAligned = false;
                }
            }


            // e.g. readings of 40 and 20 sum to 60, so edge-marker mode is used; 30 and 20 stay in
            // normal mode.
            if ((Math.abs(angley) + Math.abs(anglex)) < 58f) {


                // y is subtracted because canvas y grows downward, so positive tilt moves the
                // bubble up.
                canvas.drawBitmap(b_round_bubble, m_iCrossBubbleScaleX * fXDist + orininBubX, orininBubY - m_iCrossBubbleScaleY * fYDist, null);
                // The bar bubbles use unclamped tilt, while the disk bubble uses the clamped
                // distance.
                canvas.drawBitmap(b_main_square_bubble_h_rot, fTempSquare_x, fTempSquare_y - m_yOffset * y, null);
                canvas.drawBitmap(b_main_square_bubble, m_xOffset * x + fTempTop_x, fTempTop_y, null);
            } else {
                matrix.reset();
                // The rotation is 450 degrees minus the tilt direction in degrees; the rotated
                // bitmap is rebuilt on every frame in this mode.
                matrix.setRotate(360 - fAngle + 90);
                b_rotated_bubble = Bitmap.createBitmap(b_main_square_bubble_rot, 0, 0, b_main_square_bubble_rot.getWidth(), b_main_square_bubble_rot.getHeight(), matrix, false);
                canvas.drawBitmap(b_rotated_bubble, m_iCrossBubbleScaleX * fXDist + fX1, fY1 - m_iCrossBubbleScaleY * fYDist, null);
                // Clears the shared flags before one slot per array is chosen.
                int i;
                for (i = 0; i < 4; i++) {
                    edgeFlagArrayX[i] = false;
                    edgeFlagArrayY[i] = false;
                }

                // Y slot: with y within ±46, slot 0 for x ≥ 0, else 2; beyond that, slot 1 for
                // positive y, else 3. The X slot mirrors this with the axes swapped. e.g. x 50, y
                // 10 gives Y slot 0 and X slot 0.
                if (angley <= 46 && angley >= -46 && anglex >= 0) {
                    edgeFlagArrayY[0] = true;
                } else if (angley <= 46 && angley >= -46 && anglex <= 0) {
                    edgeFlagArrayY[2] = true;
                } else if (angley > 0) {
                    edgeFlagArrayY[1] = true;
                } else {
                    edgeFlagArrayY[3] = true;
                }

                if (anglex <= 46 && anglex >= -46 && angley >= 0) {
                    edgeFlagArrayX[1] = true;
                } else if (anglex <= 46 && anglex >= -46 && angley <= 0) {
                    edgeFlagArrayX[3] = true;
                } else if (anglex > 0) {
                    edgeFlagArrayX[0] = true;
                } else {
                    edgeFlagArrayX[2] = true;
                }

                // Y markers sit on the vertical bar: 0 on the right edge following y, 1 at the top
                // end, 2 on the left edge following y, 3 at the bottom end.
                if (edgeFlagArrayY[0])
                    canvas.drawBitmap(b_bubble_small_rot_90, barX + back_frame_height - bubble_height, fTempSquare_y - m_yOffset * y, null);

                float halfBubbleWidth = bubble_width / 2.0f;
                float m_left_bH = vBarCenterX - halfBubbleWidth;
                if (edgeFlagArrayY[1])
                    canvas.drawBitmap(b_bubble_small_rot, m_left_bH, square_bubble_with_bar_Y, null);

                if (edgeFlagArrayY[2])
                    canvas.drawBitmap(b_bubble_small_rot_270, barX, fTempSquare_y - m_yOffset * y, null);

                if (edgeFlagArrayY[3])
                    canvas.drawBitmap(b_bubble_small_rot_180, m_left_bH, square_bubble_with_bar_Y + back_frame_width - bubble_height, null);

                float m_top_bV = halfBarHeight + offSetY - halfBubbleWidth;

                // X markers sit on the top bar: 0 at the right end, 1 on the top edge following x,
                // 2 at the left end, 3 on the bottom edge following x.
                if (edgeFlagArrayX[0])
                    canvas.drawBitmap(b_bubble_small_rot_90, barX + back_frame_width - bubble_height, m_top_bV, null);

                if (edgeFlagArrayX[1])
                    canvas.drawBitmap(b_bubble_small_rot, m_xOffset * x + fTempTop_x, offSetY, null);

                if (edgeFlagArrayX[2])
                    canvas.drawBitmap(b_bubble_small_rot_270, barX, m_top_bV, null);

                if (edgeFlagArrayX[3])
                    canvas.drawBitmap(b_bubble_small_rot_180, m_xOffset * x + fTempTop_x, offSetY + back_frame_height - bubble_height, null);
            }
            canvas.drawBitmap(b_main_frame, frameX, frameY, null);
            canvas.drawBitmap(b_main_v_bar_frame, barX, square_bubble_with_bar_Y, null);
            canvas.drawBitmap(b_main_h_bar_frame, barX, offSetY, null);

            // Schedules the next frame, which keeps the smoothing and readouts moving.
            invalidate();
        }

        /**
         * Unregisters this view from all its sensors; the tilt fields keep the last sample.
         */
        public final void stopSensor() {
            mSensorManager.unregisterListener(this);
        }

        /**
         * Remaps device axes to screen axes so tilt follows the display rotation; e.g. at
         * ROTATION_90, X takes the negated second value and Y the first. With no display, tilt is
         * set to 0.
         */
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (mDisplay != null) {
                    int orientation = mDisplay.getOrientation();
                    if (orientation == Surface.ROTATION_0) {
                        tiltX = event.values[0];
                        tiltY = event.values[1];
                    } else if (orientation == Surface.ROTATION_90) {
                        tiltX = -event.values[1];
                        tiltY = event.values[0];
                    } else if (orientation == Surface.ROTATION_180) {
                        tiltX = -event.values[0];
                        tiltY = -event.values[1];
                    } else {
                        tiltX = event.values[1];
                        tiltY = -event.values[0];
                    }
                } else {
                    tiltX = 0;
                    tiltY = 0;
                }
            }
        }

        /**
         * Accuracy changes are ignored.
         */
        @Override
        public final void onAccuracyChanged(Sensor arg0, int arg1) {
        }
    }

    /**
     * Draws one large disk centred in the view, with a bubble that follows both axes. It shares
     * the readout, tone and alignment logic of the combined view but keeps its own tare under
     * XRound and YRound.
     */
    public final class RoundBubbleView extends View implements SensorEventListener {

        // create a matrix for the manipulation
        public Matrix matrix;
        /**
         * Water background drawn under the disk frame.
         */
        public Bitmap b_main_frame_back;
        public Bitmap roundBitmap;

        // Square Bubble
        public Bitmap bubbleSmallBitmap, bubbleSmallRot, bubbleSmallRotated;
        // normal bubble
        public Bitmap bubbleSmallBitmap_normal;
        public Bitmap b_bubble_small;
        public Sensor mSensor;

        /**
         * Pixels of travel per unit of tilt, scaled by disk width over 345; e.g. a 533 px disk
         * gives 1.545, so 17 becomes about 26.3.
         */
        public float m_iCrossBubbleScaleX = 17;
        public float m_iCrossBubbleScaleY = 17;

        //Angle Tare
        public float m_fXTare, m_fYTare;

        /**
         * Smoothed tilt carried between frames; 0 means not yet seeded.
         */
        public float moveX, moveY;

        public float roundedAngleX, roundedAngleY;

        public float m_xSensititivity_105 = 6.164f;
        public MediaPlayer player;

        public Context context;

        /**
         * Creates the tone player and loads bitmaps, with the same dependence on the activity's
         * display and sensor manager as the combined view.
         */
        public RoundBubbleView(Context context) {
            super(context);

            player = MediaPlayer.create(context,R.raw.apple_ting);

            this.context = context;
            loadBitmaps();
        }

        /**
         * Stores the tare fields under XRound and YRound; loadBitmaps reads these keys back with 0
         * as the default.
         */
        public final void saveCalibrationToPrefs() {
            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();

                if (edit != null) {
                    edit.putFloat("XRound", m_fXTare);
                    edit.putFloat("YRound", m_fYTare);

                    edit.apply();
                }
            }
        }

        /**
         * Registers only when both the manager and the sensor exist.
         */
        public final void startSensor() {
            if ((mSensorManager != null) && (mSensor != null))
                mSensorManager.registerListener(this, mSensor, 100000); // Get value in every 0.1 S
        }

        /**
         * Follows the same reset-then-scale order as the combined view. The disk bitmap depends
         * only on the theme, and the bubble size depends on display width.
         */
        public final void loadBitmaps() {
            matrix = new Matrix();
            currentScreenLevelAligned = false;
            m_iCrossBubbleScaleX = 17;
            m_iCrossBubbleScaleY = 17;
            m_xSensititivity_105 = 6.164f;
            moveX = 0;
            moveY = 0;

            if (mSensorManager != null)
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            m_fXTare = preferences.getFloat("XRound", 0);
            m_fYTare = preferences.getFloat("YRound", 0);

            BitmapFactory.Options bitOpt = new BitmapFactory.Options();
            bitOpt.inDither = true;
            bitOpt.inPreferredConfig = Bitmap.Config.RGB_565;

            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            themeType = new ThemeManager(context).getThemeType();

            if (themeType == 1) {

                roundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mattel_round_533x533, bitOpt);
                b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.water_back_525x525, bitOpt);
            }

            if (themeType == 2) {
                roundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.leather_round_533x533, bitOpt);
                b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.water_back_525x525, bitOpt);
            }

            if (themeType == 3) {

                roundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wood_round_533x533, bitOpt);
                b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.water_back_525x525, bitOpt);
            }

            if (themeType == 4) {
                roundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.round_dark_533x533, bitOpt);
                b_main_frame_back = BitmapFactory.decodeResource(getResources(), R.drawable.water_back_525x525, bitOpt);
            }
            // Widths under 720 px pick the low-resolution bubbles; 720 and above take the larger
            // ones.
            if(mDisplay.getWidth()<720) {
                bubbleSmallBitmap_normal = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal_low, bitOpt);
                bubbleSmallRot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h_low, bitOpt);
            }else {
                bubbleSmallBitmap_normal = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal_x, bitOpt);
                bubbleSmallRot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h_x, bitOpt);
            }
            bubbleSmallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_sq_x, bitOpt);

            Bitmap.createBitmap(bubbleSmallBitmap, 0, 0, bubbleSmallBitmap.getWidth(), bubbleSmallBitmap.getHeight(), matrix, false);
            b_bubble_small = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_small, bitOpt);
            Bitmap.createBitmap(b_bubble_small, 0, 0, b_bubble_small.getWidth(), b_bubble_small.getHeight(), matrix, false);
            matrix.setRotate(180);
            Bitmap.createBitmap(b_bubble_small, 0, 0, b_bubble_small.getWidth(), b_bubble_small.getHeight(), matrix, false);
            // After this setting the matrix holds 270 degrees, which bubbleSmallRotated gets at
            // the end.
            matrix.setRotate(270);
            Bitmap.createBitmap(b_bubble_small, 0, 0, b_bubble_small.getWidth(), b_bubble_small.getHeight(), matrix, false);

            float fReducedWidth = 345;
            float roundWidth = roundBitmap.getWidth();
            float roundHeight = roundBitmap.getHeight();
            // Scaling from the disk bitmap's size keeps bubble travel proportional to the disk.
            float scaleFactorX = roundWidth / fReducedWidth;
            float scalFctYSqBubble = roundHeight / fReducedWidth;
            m_iCrossBubbleScaleX = m_iCrossBubbleScaleX * scaleFactorX;
            m_iCrossBubbleScaleY = m_iCrossBubbleScaleY * scalFctYSqBubble;

            bubbleSmallRotated = Bitmap.createBitmap(bubbleSmallRot, 0, 0, bubbleSmallRot.getWidth(), bubbleSmallRot.getHeight(), matrix, false);
        }

        /**
         * Same per-frame pipeline as the combined view, with one disk and no bars; it ends with
         * invalidate.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Raw values come from sensorX and sensorY, which onSensorChanged writes.
            float x = sensorX - m_fXTare;
            float y = sensorY - m_fYTare;

            float screenWidth = getWidth();
            float screenHeight = getHeight();

            float frame_width = roundBitmap.getWidth();
            float square_bubble_height = bubbleSmallBitmap_normal.getHeight();

            // Smoothing sensor input
            if (moveX == 0) {
                // Seeding from the current value avoids a glide from zero on the first frame.
                moveX = x;
            }
            if (moveY == 0) {
                moveY = y;
            }

            // Smoothing sensor input
            if (x - moveX >= 0.01) {
                // Closes a sixth of the gap per frame and ignores gaps under 0.01.
                moveX = (x - moveX) / 6 + moveX;
            }
            if (x - moveX <= -0.01) {
                moveX = (x - moveX) / 6 + moveX;
            }

            if (y - moveY >= 0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }
            if (y - moveY <= -0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }

            x = moveX;
            y = moveY;

            // The readings are taken before clamping, so the text still shows the full tilt.
            float anglex = x * m_xSensititivity_105;
            float angley = m_xSensititivity_105 * y;

            // The frame is centred both ways using its width for both, so the disk bitmap is
            // treated as square.
            float frameX = (screenWidth - frame_width) / 2.0f;
            float frameY = (screenHeight - frame_width) / 2.0f;

            float halfFrame = frame_width / 2.0f;
            float frameCenterX = halfFrame + frameX;
            float halfBubble = square_bubble_height / 2.0f;
            float orininBubX = frameCenterX - halfBubble;
            float frameCenterY = halfFrame + frameY;
            float orininBubY = frameCenterY - halfBubble;

            float fX1 = frameCenterX - bubbleSmallRotated.getWidth() / 2;
            float fY1 = frameCenterY - bubbleSmallRotated.getHeight() / 2;

            double dAngle;
            // Clamps x and y themselves to radius 7.5; e.g. x 6, y 4 becomes 6.24, 4.16, and the
            // bubble is drawn from these values.
            if ((y * y + x * x) > 46.24f) {
                dAngle = Math.atan(y / x);
                if (x < 0)
                    dAngle = dAngle + Math.PI;

                // Clamp the bubble to the frame edge
                x = (float) Math.cos(dAngle) * 7.5f;
                y = (float) Math.sin(dAngle) * 7.5f;
            } else {
                dAngle = 0.0;
            }

            float fAngle = (float) (dAngle * 180 / Math.PI);

            // The background is drawn first and the frame last, so the frame overlays the bubble.
            canvas.drawBitmap(b_main_frame_back, frameX, frameY, null);

            // Rounds the readings to 0.2 steps, as in the combined view.
            roundedAngleY = Math.round(angley * 5.0f) * 2 / 10.0f;
            roundedAngleX = Math.round(5.0f * anglex) * 2 / 10.0f;
            float angleFY;
            if (Math.abs(roundedAngleX) < 0.4f)
                angleFY = 0;
            else
                angleFY = roundedAngleX;
            float angleFX;
            if (Math.abs(roundedAngleY) < 0.4f)
                angleFX = 0;
            else
                angleFX = roundedAngleY;

            if (angley < 45 && angley > -45)
                yText.setText("y: " + angleFX + "°");
            else
                yText.setText("y:-°");
            if (anglex < 45 && anglex > -45)
                xText.setText("x: " + angleFY + "°");
            else
                xText.setText("x:-°");

            // The tone rule matches the combined view: it plays while sound is false and the
            // reading is level or at exactly ±44 on one axis.
            if(!sound) {
                if ((angleFY == 0 && angleFX == 0) || (angleFY == 0 && (angleFX == 44 || angleFX == -44)) || ((angleFY == 44 || angleFY == -44) && angleFX == 0))
                    player.start();
            }

            angleFX = (float) ((Math.round(angley * 5)) * 2) / 10;
            angleFY = (float) ((Math.round(anglex * 5)) * 2) / 10;

            if (currentScreenLevelAligned == false) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || (angleFX==0 && (angleFY>45 || angleFY<-45)) || (angleFY==0 && (angleFX>45 || angleFX<-45))) {
                    currentScreenLevelAligned = true;
                }
            }
            if (currentScreenLevelAligned) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || ((angleFX<45 && angleFX>-45) && (angleFY<45 && angleFY>-45)) || (angleFX!=0 && (angleFY>45 || angleFY<-45)) || (angleFY!=0 && (angleFX>45 || angleFX<-45))) {
                    currentScreenLevelAligned = false;
                }
            }

            // Below a combined reading of 58 the plain bubble is drawn; otherwise a bubble rotated
            // toward the tilt direction.
            if ((Math.abs(angley) + Math.abs(anglex)) < 58f) {
                canvas.drawBitmap(bubbleSmallBitmap_normal, m_iCrossBubbleScaleX * x + orininBubX, orininBubY - m_iCrossBubbleScaleY * y, null);
            } else {
                matrix.reset();
                // The rotation is 450 degrees minus the tilt direction in degrees, rebuilt on
                // every frame in this mode.
                matrix.setRotate(360 - fAngle + 90);
                bubbleSmallRotated = Bitmap.createBitmap(bubbleSmallRot, 0, 0, bubbleSmallRot.getWidth(), bubbleSmallRot.getHeight(), matrix, false);
                // Round Bubble
                canvas.drawBitmap(bubbleSmallRotated, m_iCrossBubbleScaleX * x + fX1, fY1 - m_iCrossBubbleScaleY * y, null);

                // Updates the shared edge flags by the same rules as the combined view; this view
                // draws no markers from them.
                int i;
                for (i = 0; i < 4; i++) {
                    edgeFlagArrayX[i] = false;
                    edgeFlagArrayY[i] = false;
                }

                if (angley <= 46 && angley >= -46 && anglex >= 0) {
                    edgeFlagArrayY[0] = true;
                } else if (angley <= 46 && angley >= -46 && anglex <= 0) {
                    edgeFlagArrayY[2] = true;
                } else if (angley > 0) {
                    edgeFlagArrayY[1] = true;
                } else {
                    edgeFlagArrayY[3] = true;
                }

                if (anglex <= 46 && anglex >= -46 && angley >= 0) {
                    edgeFlagArrayX[1] = true;
                } else if (anglex <= 46 && anglex >= -46 && angley <= 0) {
                    edgeFlagArrayX[3] = true;
                } else if (anglex > 0) {
                    edgeFlagArrayX[0] = true;
                } else {
                    edgeFlagArrayX[2] = true;
                }
            }
            canvas.drawBitmap(roundBitmap, frameX, frameY, null);

            // Schedules the next frame.
            invalidate();
        }

        /**
         * Written by onSensorChanged and read by onDraw; sensor events registered without a
         * handler arrive on the main thread, which also runs onDraw.
         */
        public float sensorX, sensorY;

        /**
         * Unregisters this view; the last sample stays in sensorX and sensorY.
         */
        public final void stopSensor() {
            mSensorManager.unregisterListener(this);
        }

        /**
         * Same axis remapping by display rotation as the combined view, with 0 when there is no
         * display.
         */
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (mDisplay != null) {
                    int orientation = mDisplay.getOrientation();
                    if (orientation == Surface.ROTATION_0) {
                        sensorX = event.values[0];
                        sensorY = event.values[1];
                    } else if (orientation == Surface.ROTATION_90) {
                        sensorX = -event.values[1];
                        sensorY = event.values[0];
                    } else if (orientation == Surface.ROTATION_180) {
                        sensorX = -event.values[0];
                        sensorY = -event.values[1];
                    } else {
                        sensorX = event.values[1];
                        sensorY = -event.values[0];
                    }
                } else {
                    sensorX = 0;
                    sensorY = 0;
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Draws one bar centred in the view; only x tilt moves its bubble, and edge markers appear
     * once the combined reading reaches 58. Its tare is kept under XHorizontal and YHorizontal.
     */
    public final class HorizontalBubbleView extends View implements SensorEventListener {

        // create a matrix for the manipulation
        public Matrix matrix;

        /**
         * Bar background and the themed frame drawn over it.
         */
        public Bitmap backBitmap, frameBitmap;
        public Bitmap b_main_square_bubble_h;
        public Bitmap bubbleSmallRot;

        //Rotated Bubbles
        public Bitmap b_bubble_small_h_rot, b_bubble_small_rot_90, b_bubble_small_rot_180, b_bubble_small_rot_270;

        public Sensor mSensor;

        //Angle Tare
        public float m_fXTare, m_fYTare;

        public float moveX, moveY;

        public float roundedAngleX, roundedAngleY;

        public float m_xSensititivity_105 = 6.164f;
        public MediaPlayer player;

        public Context context;

        /**
         * Pixels of bubble travel per unit of tilt, chosen from the display size in loadBitmaps.
         */
        public float bubbleScale = 18;

        /**
         * Creates the tone player and loads bitmaps from the activity's display and sensor
         * manager.
         */
        public HorizontalBubbleView(Context context) {
            super(context);

            player = MediaPlayer.create(context,R.raw.apple_ting);


            this.context = context;
            loadBitmaps();
        }


        /**
         * Stores the tare fields under XHorizontal and YHorizontal; loadBitmaps reads them back
         * with 0 as the default.
         */
        public final void saveCalibrationToPrefs() {
            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();

                if (edit != null) {
                    edit.putFloat("XHorizontal", m_fXTare);
                    edit.putFloat("YHorizontal", m_fYTare);

                    edit.apply();
                }
            }
        }

        public final void startSensor() {
            if ((mSensorManager != null) && (mSensor != null))
                mSensorManager.registerListener(this, mSensor, 100000); // Get value in every 0.1 S
        }

        /**
         * Picks the bubble scale, resets smoothing, reads the tare and decodes the bar for the
         * theme. At exactly 720 px wide the smaller bar is used, while the bubble scale comes from
         * the height branches.
         */
        public final void loadBitmaps() {
            matrix = new Matrix();
            currentScreenLevelAligned = false;
            m_xSensititivity_105 = 6.164f;
            // Widths under 720 px give 17. Otherwise, heights strictly between 1200 and 1900 give
            // 23, and heights above 1900 give 36. Any other size keeps the previous value, which
            // is 18 on the first load.
            if (mDisplay.getWidth() < 720) {
                bubbleScale = 17;
            } else {
                // e.g. width 1080 with height 1600 gives 23, and height 2340 gives 36.
                if (mDisplay.getHeight() < 1900 && mDisplay.getHeight() > 1200) {
                    bubbleScale = 23;
                } else if (mDisplay.getHeight() > 1900) {
                    bubbleScale = 36;
                }
            }
            moveX = 0;
            moveY = 0;


            if (mSensorManager != null)
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            m_fXTare = preferences.getFloat("XHorizontal", 0);
            m_fYTare = preferences.getFloat("YHorizontal", 0);

            BitmapFactory.Options bitOpt = new BitmapFactory.Options();
            bitOpt.inDither = true;
            bitOpt.inPreferredConfig = Bitmap.Config.RGB_565;

            // This local matrix starts at 90 degrees and is moved to 180 and 270 for the marker
            // copies below.
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            themeType = new ThemeManager(context).getThemeType();

            if (themeType == 1) {
                // Widths strictly above 720 px use the 700x142 bar; anything else uses the smaller
                // bitmaps.
                if (mDisplay.getWidth() > 720) {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mattle_horizontal_704x144, bitOpt);
                } else {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_matelle, bitOpt);
                }
            }
            if (themeType == 2) {
                if (mDisplay.getWidth() > 720) {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.leather_horizontal_704x144, bitOpt);
                } else {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_bubble_hv_x, bitOpt);
                }
            }
            if (themeType == 3) {
                if (mDisplay.getWidth() > 720) {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wooden_back_704x144, bitOpt);
                } else {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wood_horizontal, bitOpt);
                }
            }

            if (themeType == 4) {
                if (mDisplay.getWidth() > 720) {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dark_horizontal_704x144, bitOpt);
                } else {
                    backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);
                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_dark_2, bitOpt);
                }
            }

            //Bubble
            BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal_x, bitOpt);
            // Bubble that slides along the bar in normal mode.
            b_main_square_bubble_h = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_sq_x, bitOpt);
            Bitmap.createBitmap(b_main_square_bubble_h, 0, 0, b_main_square_bubble_h.getWidth(), b_main_square_bubble_h.getHeight(), matrix, false);
            b_bubble_small_h_rot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_small, bitOpt);
            bubbleSmallRot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h_x, bitOpt);

            // Markers for the right, down and left ends are the decoded marker turned 90, 180 and
            // 270 degrees.
            b_bubble_small_rot_90 = Bitmap.createBitmap(b_bubble_small_h_rot, 0, 0, b_bubble_small_h_rot.getWidth(), b_bubble_small_h_rot.getHeight(), matrix, false);
            matrix.setRotate(180);
            b_bubble_small_rot_180 = Bitmap.createBitmap(b_bubble_small_h_rot, 0, 0, b_bubble_small_h_rot.getWidth(), b_bubble_small_h_rot.getHeight(), matrix, false);
            matrix.setRotate(270);
            b_bubble_small_rot_270 = Bitmap.createBitmap(b_bubble_small_h_rot, 0, 0, b_bubble_small_h_rot.getWidth(), b_bubble_small_h_rot.getHeight(), matrix, false);

            Bitmap.createBitmap(bubbleSmallRot, 0, 0, bubbleSmallRot.getWidth(), bubbleSmallRot.getHeight(), matrix, false);
        }

        /**
         * Same per-frame pipeline as the other views, drawing the bubble along the bar or, at
         * large tilt, one marker on the bar; it ends with invalidate.
         */
        @Override
        public final void onDraw(Canvas canvas) {

            super.onDraw(canvas);
            // Raw values come from sensorX and sensorY, adjusted by this view's tare.
            float x = sensorX - m_fXTare;
            float y = sensorY - m_fYTare;

            float screenWidth = getWidth();
            float screenHeight = getHeight();


            float back_frame_width = backBitmap.getWidth();
            float back_frame_height = backBitmap.getHeight();
            float square_bubble_height = b_main_square_bubble_h.getHeight();
            float square_bubble_width = b_main_square_bubble_h.getWidth();
            float bubble_width = b_bubble_small_h_rot.getWidth();
            float bubble_height = b_bubble_small_h_rot.getHeight();
            // The bar is centred vertically in the view.
            float frameY = (screenHeight - back_frame_height) / 2.0f;

            // Smoothing sensor input
            if (moveX == 0) {
                moveX = x;
            }
            if (moveY == 0) {
                moveY = y;
            }

            // Smoothing sensor input
            if (x - moveX >= 0.01) {
                // Closes a sixth of the gap per frame and ignores gaps under 0.01.
                moveX = (x - moveX) / 6 + moveX;
            }
            if (x - moveX <= -0.01) {
                moveX = (x - moveX) / 6 + moveX;
            }

            if (y - moveY >= 0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }
            if (y - moveY <= -0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }

            x = moveX;
            y = moveY;

            float anglex = x * m_xSensititivity_105;
            float angley = m_xSensititivity_105 * y;


            float halfBackWidth = back_frame_width / 2.0f;
            // The bar is centred horizontally; orininBubX and orininBubY are where the bubble
            // rests at zero tilt.
            float frameX = screenWidth / 2.0f - halfBackWidth;
            float halfBackHeight = back_frame_height / 2.0f;
            float orininBubY = halfBackHeight - square_bubble_height / 2.0f + frameY;
            float orininBubX = halfBackWidth + frameX - square_bubble_width / 2.0f;

            double dAngle;
            if ((y * y + x * x) > 46.24f) {
                dAngle = Math.atan(y / x);
                if (x < 0)
                    dAngle = dAngle + Math.PI;
            } else {
                dAngle = 0.0;
            }

            float fAngle = (float) (dAngle * 180 / Math.PI);

            canvas.drawBitmap(backBitmap, frameX, frameY, null);


            // Calculation of tilt angle
            roundedAngleY = Math.round(angley * 5.0f) * 2 / 10.0f;
            // Rounds the readings to 0.2 steps, as in the combined view.
            roundedAngleX = Math.round(5.0f * anglex) * 2 / 10.0f;
            float angleFY;
            if (Math.abs(roundedAngleX) < 0.4f)
                angleFY = 0;
            else
                angleFY = roundedAngleX;
            float angleFX;
            if (Math.abs(roundedAngleY) < 0.4f)
                angleFX = 0;
            else
                angleFX = roundedAngleY;

            // Print tilt angle on screen
            if (angley < 45 && angley > -45)
                yText.setText("y: " + angleFX + "°");
            else
                yText.setText("y:-°");
            if (anglex < 45 && anglex > -45)
                xText.setText("x: " + angleFY + "°");
            else
                xText.setText("x:-°");

            // The tone rule matches the combined view: it plays while sound is false and the
            // reading is level or at exactly ±44 on one axis.
            if(!sound) {
                if ((angleFY == 0 && angleFX == 0) || (angleFY == 0 && (angleFX == 44 || angleFX == -44)) || ((angleFY == 44 || angleFY == -44) && angleFX == 0))
                    player.start();
            }

            angleFX = (float) ((Math.round(angley * 5)) * 2) / 10;
            angleFY = (float) ((Math.round(anglex * 5)) * 2) / 10;

            if (currentScreenLevelAligned == false) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || (angleFX==0 && (angleFY>45 || angleFY<-45)) || (angleFY==0 && (angleFX>45 || angleFX<-45))) {
                    currentScreenLevelAligned = true;
                }
            }
            if (currentScreenLevelAligned) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || ((angleFX<45 && angleFX>-45) && (angleFY<45 && angleFY>-45)) || (angleFX!=0 && (angleFY>45 || angleFY<-45)) || (angleFY!=0 && (angleFX>45 || angleFX<-45))) {
                    currentScreenLevelAligned = false;
                }
            }

            // In normal mode the bubble moves along x only; e.g. with scale 23 and smoothed x 2,
            // it sits 46 px right of its rest position.
            if ((Math.abs(angley) + Math.abs(anglex)) < 58f) {

                canvas.drawBitmap(b_main_square_bubble_h, bubbleScale * x + orininBubX, orininBubY, null);

            } else {
                matrix.reset();
                matrix.setRotate(360 - fAngle + 90);
                Bitmap.createBitmap(bubbleSmallRot, 0, 0, bubbleSmallRot.getWidth(), bubbleSmallRot.getHeight(), matrix, false);

                int i;
                for (i = 0; i < 4; i++) {
                    edgeFlagArrayX[i] = false;
                    edgeFlagArrayY[i] = false;
                }

                if (angley <= 46 && angley >= -46 && anglex >= 0) {
                    edgeFlagArrayY[0] = true;
                } else if (angley <= 46 && angley >= -46 && anglex <= 0) {
                    edgeFlagArrayY[2] = true;
                } else if (angley > 0) {
                    edgeFlagArrayY[1] = true;
                } else {
                    edgeFlagArrayY[3] = true;
                }

                if (anglex <= 46 && anglex >= -46 && angley >= 0) {
                    edgeFlagArrayX[1] = true;
                } else if (anglex <= 46 && anglex >= -46 && angley <= 0) {
                    edgeFlagArrayX[3] = true;
                } else if (anglex > 0) {
                    edgeFlagArrayX[0] = true;
                } else {
                    edgeFlagArrayX[2] = true;
                }

                // Vertical position of the end markers, centred on the bar's height using the
                // marker width, which is the rotated marker's height.
                float cornerY = halfBackHeight + frameY - bubble_width / 2.0f;

                // X slots: 0 at the right end, 1 on the top edge following x, 2 at the left end, 3
                // on the bottom edge following x. The Y slots are set but not drawn by this view.
                if (edgeFlagArrayX[0])// right
                    canvas.drawBitmap(b_bubble_small_rot_90, frameX + back_frame_width - bubble_height, cornerY, null);
                if (edgeFlagArrayX[1])//Up
                    canvas.drawBitmap(b_bubble_small_h_rot, bubbleScale * x + orininBubX, frameY, null);
                if (edgeFlagArrayX[2])//left
                    canvas.drawBitmap(b_bubble_small_rot_270, frameX, cornerY, null);
                if (edgeFlagArrayX[3])//down
                    canvas.drawBitmap(b_bubble_small_rot_180, bubbleScale * x + orininBubX, frameY + back_frame_height - bubble_height, null);


            }
            // The frame is drawn last so it overlays the bubble and markers.
            canvas.drawBitmap(frameBitmap, frameX, frameY, null);
            invalidate();
        }

        /**
         * Written by onSensorChanged and read by onDraw on the main thread.
         */
        public float sensorX, sensorY;

        public final void stopSensor() {
            mSensorManager.unregisterListener(this);
        }

        /**
         * Same axis remapping by display rotation as the other views, with 0 when there is no
         * display.
         */
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (mDisplay != null) {
                    int orientation = mDisplay.getOrientation();
                    if (orientation == Surface.ROTATION_0) {
                        sensorX = event.values[0];
                        sensorY = event.values[1];
                    } else if (orientation == Surface.ROTATION_90) {
                        sensorX = -event.values[1];
                        sensorY = event.values[0];
                    } else if (orientation == Surface.ROTATION_180) {
                        sensorX = -event.values[0];
                        sensorY = -event.values[1];
                    } else {
                        sensorX = event.values[1];
                        sensorY = -event.values[0];
                    }
                } else {
                    sensorX = 0;
                    sensorY = 0;
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Draws one bar turned upright, placed at 40% of the view width and centred vertically; only y
     * tilt moves its bubble, upward for positive y. Its tare is kept under XVertical and
     * YVertical.
     */
    public final class VerticalBubbleView extends View implements SensorEventListener {
        public Sensor mSensor;

        /**
         * Frame turned upright in loadBitmaps and drawn over the bubble.
         */
        public Bitmap frameBitmap, b_main_frame_back_rotated;
        public Bitmap horizontalBitmap, horizontalBitmapRotated;
        public Bitmap b_bubble_small_v, b_bubble_small_v_rot_90, b_bubble_small_v_rot_180, b_bubble_small_v_rot_270;
        public Bitmap bubbleSmallRot;
        public Bitmap b_square_bubble, b_bubble_small_v_rot;

        public float moveX, moveY;

        //Angle Tare
        public float m_fXTare, m_fYTare;

        public float roundedAngleX, roundedAngleY;

        public float m_xSensititivity_105 = 6.164f;
        public MediaPlayer player;
        public Matrix matrix;
        public Context context;

        /**
         * Pixels of bubble travel per unit of tilt, chosen from the display size in loadBitmaps.
         */
        public float bubbleScale = 18;

        /**
         * Creates the tone player and loads bitmaps from the activity's display and sensor
         * manager.
         */
        public VerticalBubbleView(Context context) {
            super(context);
            player = MediaPlayer.create(context,R.raw.apple_ting);


            this.context = context;
            loadBitmaps();
        }

        /**
         * Stores the tare fields under XVertical and YVertical; loadBitmaps reads them back with 0
         * as the default.
         */
        public final void saveCalibrationToPrefs() {
            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();

                if (edit != null) {
                    edit.putFloat("XVertical", m_fXTare);
                    edit.putFloat("YVertical", m_fYTare);

                    edit.apply();
                }
            }
        }


        public final void startSensor() {
            if ((mSensorManager != null) && (mSensor != null))
                mSensorManager.registerListener(this, mSensor, 100000); // Get value in every 0.1 S
        }

        /**
         * Same size rules as the horizontal view: the bubble scale comes from width under 720 or
         * from height bands, and the bar bitmaps come from width above 720, so a width of exactly
         * 720 uses the smaller bar.
         */
        public final void loadBitmaps() {
            matrix = new Matrix();
            currentScreenLevelAligned = false;
            m_xSensititivity_105 = 6.164f;
            Log.d("mDisplay", "updateView: " + mDisplay.getWidth());
            if (mDisplay.getWidth() < 720) {
                bubbleScale = 17;

            } else {
                if (mDisplay.getHeight() < 1900 && mDisplay.getHeight() > 1200) {
                    bubbleScale = 23;
                } else if (mDisplay.getHeight() > 1900) {
                    bubbleScale = 36;
                }
            }
            moveX = 0;
            moveY = 0;

            if (mSensorManager != null)
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            m_fXTare = preferences.getFloat("XVertical", 0);
            m_fYTare = preferences.getFloat("YVertical", 0);

            BitmapFactory.Options bitOpt = new BitmapFactory.Options();
            bitOpt.inDither = true;
            bitOpt.inPreferredConfig = Bitmap.Config.RGB_565;

            Matrix matrix = new Matrix();
            matrix.setRotate(90);

            themeType = new ThemeManager(context).getThemeType();

            if (themeType == 1) {
                if (mDisplay.getWidth() > 720) {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mattle_horizontal_704x144, bitOpt);
                } else {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_matelle, bitOpt);
                }
            }
            if (themeType == 2) {
                if (mDisplay.getWidth() > 720) {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.leather_horizontal_704x144, bitOpt);
                } else {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_bubble_hv_x, bitOpt);
                }
            }
            if (themeType == 3) {
                if (mDisplay.getWidth() > 720) {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wooden_back_704x144, bitOpt);
                } else {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wood_horizontal, bitOpt);
                }
            }

            if (themeType == 4) {
                if (mDisplay.getWidth() > 720) {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_back_700x142, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dark_horizontal_704x144, bitOpt);
                } else {
                    horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_all_2, bitOpt);

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal_dark_2, bitOpt);
                }
            }

            //Bitmap Rotated
            horizontalBitmapRotated = Bitmap.createBitmap(horizontalBitmap, 0, 0, horizontalBitmap.getWidth(), horizontalBitmap.getHeight(), matrix, false);
            // The upright bar images are the horizontal ones turned 90 degrees; the matrix still
            // holds 90 at this point.
            b_main_frame_back_rotated = Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), matrix, false);
            BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal_x, bitOpt);
            b_square_bubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_sq_x, bitOpt);

            // The moving bubble is the square bubble turned upright.
            b_bubble_small_v_rot = Bitmap.createBitmap(b_square_bubble, 0, 0, b_square_bubble.getWidth(), b_square_bubble.getHeight(), matrix, false);

            b_bubble_small_v = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_small, bitOpt);
            bubbleSmallRot = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h_x, bitOpt);

            b_bubble_small_v_rot_90 = Bitmap.createBitmap(b_bubble_small_v, 0, 0, b_bubble_small_v.getWidth(), b_bubble_small_v.getHeight(), matrix, false);
            matrix.setRotate(180);
            b_bubble_small_v_rot_180 = (Bitmap.createBitmap(b_bubble_small_v, 0, 0, b_bubble_small_v.getWidth(), b_bubble_small_v.getHeight(), matrix, false));
            // After this setting the matrix holds 270 degrees for the last marker copy.
            matrix.setRotate(270);
            b_bubble_small_v_rot_270 = Bitmap.createBitmap(b_bubble_small_v, 0, 0, b_bubble_small_v.getWidth(), b_bubble_small_v.getHeight(), matrix, false);

            Bitmap.createBitmap(bubbleSmallRot, 0, 0, bubbleSmallRot.getWidth(), bubbleSmallRot.getHeight(), matrix, false);
        }


        /**
         * Same per-frame pipeline as the horizontal view, along the vertical axis; it ends with
         * invalidate.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Raw values come from sensorX and sensorY, adjusted by this view's tare.
            float x = sensorX - m_fXTare;
            float y = sensorY - m_fYTare;

            float screenWidth = getWidth();
            float screenHeight = getHeight();

            float back_frame_width = horizontalBitmap.getWidth();
            float back_frame_height = horizontalBitmap.getHeight();
            float square_bubble_height = b_square_bubble.getHeight();
            float square_bubble_width = b_square_bubble.getWidth();
            float bubble_width = b_bubble_small_v.getWidth();
            float bubble_height = b_bubble_small_v.getHeight();

            // Smoothing sensor input
            if (moveX == 0) {
                moveX = x;
            }
            if (moveY == 0) {
                moveY = y;
            }

            // Smoothing sensor input
            if (x - moveX >= 0.01) {
                // Closes a sixth of the gap per frame and ignores gaps under 0.01.
                moveX = (x - moveX) / 6 + moveX;
            }
            if (x - moveX <= -0.01) {
                moveX = (x - moveX) / 6 + moveX;
            }

            if (y - moveY >= 0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }
            if (y - moveY <= -0.01) {
                moveY = (y - moveY) / 6 + moveY;
            }

            x = moveX;
            y = moveY;

            float anglex = x * m_xSensititivity_105;
            float angley = m_xSensititivity_105 * y;

            // The upright bar's height is the unrotated width, so vertical centring uses
            // back_frame_width; frameX puts the bar at 40% of the width, e.g. 432 px in a 1080 px
            // view.
            float frameY = (screenHeight - back_frame_width) / 2.0f;
            float frameX = screenWidth / 2.5f;

            // Resting top of the bubble: the bar's middle minus half the bubble, using the bubble
            // width because the upright bubble's height is its original width.
            float bubbleS_Vert_Y = back_frame_width / 2.0f + frameY - square_bubble_width / 2.0f;
            float bubbleS_Vert_X = back_frame_height / 2.0f + frameX;

            // Centres the upright bubble across the bar using its original height, which is its
            // width once turned.
            float bubbleS_Rot_X = bubbleS_Vert_X - square_bubble_height / 2.0f;

            double dAngle;
            if ((y * y + x * x) > 46.24f) {
                dAngle = Math.atan(y / x);
                if (x < 0)
                    dAngle = dAngle + Math.PI;
            } else {
                dAngle = 0.0;
            }

            float fAngle = (float) (dAngle * 180 / Math.PI);

            canvas.drawBitmap(horizontalBitmapRotated, frameX, frameY, null);

            roundedAngleY = Math.round(angley * 5.0f) * 2 / 10.0f;
            roundedAngleX = Math.round(5.0f * anglex) * 2 / 10.0f;
            float angleFY;
            if (Math.abs(roundedAngleX) < 0.4f)
                angleFY = 0;
            else
                angleFY = roundedAngleX;
            float angleFX;
            if (Math.abs(roundedAngleY) < 0.4f)
                angleFX = 0;
            else
                angleFX = roundedAngleY;

            // Readouts beyond ±45 show a dash.
            if (angley < 45 && angley > -45)
                yText.setText("y: " + angleFX + "°");
            else
                yText.setText("y:-°");

            if (anglex < 45 && anglex > -45)
                xText.setText("x: " + angleFY + "°");
            else
                xText.setText("x:-°");

            // The tone rule matches the other views.
            if(!sound) {
                if ((angleFY == 0 && angleFX == 0) || (angleFY == 0 && (angleFX == 44 || angleFX == -44)) || ((angleFY == 44 || angleFY == -44) && angleFX == 0))
                    player.start();
            }

            angleFX = (float) ((Math.round(angley * 5)) * 2) / 10;
            angleFY = (float) ((Math.round(anglex * 5)) * 2) / 10;

            if (currentScreenLevelAligned == false) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || (angleFX==0 && (angleFY>45 || angleFY<-45)) || (angleFY==0 && (angleFX>45 || angleFX<-45))) {
                    currentScreenLevelAligned = true;
                }
            }
            if (currentScreenLevelAligned) {
                //Angle Aligned
                if ((angleFX==0 && angleFY==0) || ((angleFX<45 && angleFX>-45) && (angleFY<45 && angleFY>-45)) || (angleFX!=0 && (angleFY>45 || angleFY<-45)) || (angleFY!=0 && (angleFX>45 || angleFX<-45))) {
                    currentScreenLevelAligned = false;
                }
            }


            // Below a combined reading of 58 the bubble slides along the bar; otherwise one marker
            // is drawn.
            if ((Math.abs(angley) + Math.abs(anglex)) < 58f) {
                // Subtracting moves the bubble up for positive y; e.g. with scale 36 and smoothed
                // y 1.5, it sits 54 px above its rest position.
                canvas.drawBitmap(b_bubble_small_v_rot, bubbleS_Rot_X, bubbleS_Vert_Y - bubbleScale * y, null);
            } else {
                matrix.reset();
                matrix.setRotate(360 - fAngle + 90);
                Bitmap.createBitmap(bubbleSmallRot, 0, 0, bubbleSmallRot.getWidth(), bubbleSmallRot.getHeight(), matrix, false);

                int i;
                for (i = 0; i < 4; i++) {
                    edgeFlagArrayX[i] = false;
                    edgeFlagArrayY[i] = false;
                }

                if (angley <= 46 && angley >= -46 && anglex >= 0) {
                    edgeFlagArrayY[0] = true;
                } else if (angley <= 46 && angley >= -46 && anglex <= 0) {
                    edgeFlagArrayY[2] = true;
                } else if (angley > 0) {
                    edgeFlagArrayY[1] = true;
                } else {
                    edgeFlagArrayY[3] = true;
                }

                if (anglex <= 46 && anglex >= -46 && angley >= 0) {
                    edgeFlagArrayX[1] = true;
                } else if (anglex <= 46 && anglex >= -46 && angley <= 0) {
                    edgeFlagArrayX[3] = true;
                } else if (anglex > 0) {
                    edgeFlagArrayX[0] = true;
                } else {
                    edgeFlagArrayX[2] = true;
                }

                //right
                if (edgeFlagArrayY[0])
                    canvas.drawBitmap(b_bubble_small_v_rot_90, back_frame_height + frameX - bubble_height, bubbleS_Vert_Y - bubbleScale * y, null);
                //top
                float bubbleS_Horizon_X = bubbleS_Vert_X - bubble_width / 2.0f;
                // Y markers: 0 on the right edge following y, 1 at the top end, 2 on the left edge
                // following y, 3 at the bottom end. The X slots are set but not drawn by this
                // view.
                if (edgeFlagArrayY[1])
                    canvas.drawBitmap(b_bubble_small_v, bubbleS_Horizon_X, frameY, null);
                //left
                if (edgeFlagArrayY[2])
                    canvas.drawBitmap(b_bubble_small_v_rot_270, frameX, bubbleS_Vert_Y - bubbleScale * y, null);

                //bottom
                if (edgeFlagArrayY[3])
                    canvas.drawBitmap(b_bubble_small_v_rot_180, bubbleS_Horizon_X, frameY + back_frame_width - bubble_height, null);
            }

            // The frame is drawn last so it overlays the bubble and markers.
            canvas.drawBitmap(b_main_frame_back_rotated, frameX, frameY, null);
            invalidate();
        }

        /**
         * Written by onSensorChanged and read by onDraw on the main thread.
         */
        public float sensorX, sensorY;


        public final void stopSensor() {
            mSensorManager.unregisterListener(this);
        }

        /**
         * Same axis remapping by display rotation as the other views, with 0 when there is no
         * display.
         */
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (mDisplay != null) {
                    int orientation = mDisplay.getOrientation();
                    if (orientation == Surface.ROTATION_0) {
                        sensorX = event.values[0];
                        sensorY = event.values[1];
                    } else if (orientation == Surface.ROTATION_90) {
                        sensorX = -event.values[1];
                        sensorY = event.values[0];
                    } else if (orientation == Surface.ROTATION_180) {
                        sensorX = -event.values[0];
                        sensorY = -event.values[1];
                    } else {
                        sensorX = event.values[1];
                        sensorY = -event.values[0];
                    }
                } else {
                    sensorX = 0;
                    sensorY = 0;
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
