/*
 * Drives BubbleActivity with fake accelerometer readings and hand-run draw passes, then checks the
 * angle readouts, bubble position, edge flags, smoothing, lock, sound, calibration and navigation.
 * Readings go out through the shadow sensor manager to every registered listener. After each
 * reading the tests call frame() before reading any value, because the assertions expect the
 * results of one draw pass. The anonymous Canvas subclasses swallow or record drawBitmap, so
 * nothing is really rendered.
 */
package melvavan.bubblelevel.level.leveler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Arrays;

import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BubbleActivityTest extends AppTest {
    private ShadowSensorManager sensors;
    private BubbleActivity level;

    @Before
    public void addAccelerometer() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private BubbleActivity open() {
        // setup() takes the activity through create, start and resume. The result is also kept in
        // level for frame() and readout().
        level = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        return level;
    }

    /** Sends one accelerometer reading along the device's x and y axes. */
    private void tilt(float x, float y) {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // z is fixed at 9.8, about standard gravity, so x and y alone set the tilt. Every
        // registered listener receives the same event.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {x, y, 9.8f}).build());
    }

    /** Runs the main view's drawing once, as one frame on screen; the pictures themselves go nowhere. */
    private void frame() {
        // Calling onDraw directly skips invalidate scheduling, so one call is exactly one frame.
        level.mainView.onDraw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            }
        });
    }

    private String readout() {
        // Both TextViews joined by one space, for example "x: 12.4° y: 0.0°".
        return level.xText.getText() + " " + level.yText.getText();
    }

    @Test
    public void accelerometerTurnsIntoReadouts() {
        open();
        // A y of 0.03 shows as 0.0°, so a reading that small rounds to zero at one decimal.
        tilt(2.0f, 0.03f);
        frame();
        assertEquals("x: 12.4° y: 0.0°", readout());

        // A new activity brings new views, so the smoothed value from the previous reading cannot
        // blend into this one.
        open();
        tilt(-8f, 0.1f);
        frame();
        // At -8 on x the readout has no digits, only "x:-°", while 0.1 on y still reads 0.6° in
        // the usual form.
        assertEquals("x:-° y: 0.6°", readout());
    }

    @Test
    @Config(qualifiers = "w360dp-h600dp-xhdpi") // 720 x 1200 px
    public void horizontalBubbleMovesOnAShortWideDisplay() {
        // The two readings tilt opposite ways on x, and the bubble's drawn left edge must differ
        // by more than 0.1 px between them.
        open();
        float[] left = new float[2];
        for (int i = 0; i < 2; i++) {
            // draw is a final copy of i, so the anonymous Canvas can write into the matching slot.
            final int draw = i;
            tilt(draw == 0 ? 2f : -2f, 0f);
            level.horizontalView.onDraw(new Canvas() {
                @Override
                public void drawBitmap(Bitmap bitmap, float x, float top, Paint paint) {
                    // Other bitmaps go through the same call and are ignored. The bubble is picked
                    // out by object identity with the view's own bitmap field.
                    if (bitmap == level.horizontalView.b_main_square_bubble_h)
                        left[draw] = x;
                }
            });
        }
        assertNotEquals(left[0], left[1], 0.1f);
    }

    @Test
    public void leavingTheLevelStopsItsSensors() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<BubbleActivity> screen = Robolectric.buildActivity(BubbleActivity.class).setup();
        level = screen.get();
        // Checking registration first means the later assertFalse calls show listeners were
        // removed, not that they were never added.
        assertTrue(sensors.hasListener(level.horizontalView));
        screen.pause().stop().destroy();
        // All four views are sensor listeners, and each must be unregistered after destroy.
        for (SensorEventListener view : new SensorEventListener[] {level.mainView, level.circularView, level.horizontalView, level.View_vertical})
            assertFalse(sensors.hasListener(view));
    }

    @Test
    public void readoutsFollowScreenRotation() {
        // The display is rotated 90° before the activity opens. The reading (0.03, -2.0) must then
        // give the same text that (2.0, 0.03) gives unrotated, so the axes are swapped and one is
        // negated.
        shadowOf(app.getSystemService(WindowManager.class).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        open();
        tilt(0.03f, -2.0f);
        frame();
        assertEquals("x: 12.4° y: 0.0°", readout());
    }

    @Test
    public void smoothingClosesASixthOfTheGapEachFrame() {
        open();
        // The readings are taken as given on the first frame: the expected 1.5 below is 1 + (4 −
        // 1)/6, which holds only if moveX starts at exactly 1.0.
        tilt(1.0f, 1.0f);
        frame();
        tilt(4.0f, 1.005f);
        frame();
        // y moves by only 0.005, yet moveY must stay at 1.0 rather than 1.0008, so a change this
        // small is not followed.
        assertEquals(1.5f, level.mainView.moveX, 1e-4);
        assertEquals(1.0f, level.mainView.moveY, 1e-6);
        frame();
        // A second frame with no new reading closes another sixth: 1.5 + (4 − 1.5)/6 ≈ 1.9167.
        assertEquals(1.9167f, level.mainView.moveX, 1e-4);
    }

    @Test
    public void outOfRangeTiltMarksTheBarEnds() {
        open();
        tilt(4.5f, 4.5f); // 27.7 + 27.7 is under 58: the bubbles are drawn as usual
        frame();
        // new boolean[4] is all false, meaning no edge flag on either axis.
        assertArrayEquals(new boolean[4], level.edgeFlagArrayX);
        assertArrayEquals(new boolean[4], level.edgeFlagArrayY);

        // Each row pushes one axis to ±8 and leaves the other at 2. The matching row of marks
        // gives the flag index that must be set in both arrays: +x 0, -x 2, +y 1, -y 3.
        float[][] tilts = {{8f, 2f}, {-8f, 2f}, {2f, 8f}, {2f, -8f}};
        int[][] marks = {{0, 0}, {2, 2}, {1, 1}, {3, 3}};
        for (int i = 0; i < tilts.length; i++) {
            open();
            tilt(tilts[i][0], tilts[i][1]);
            frame();
            boolean[] x = new boolean[4];
            boolean[] y = new boolean[4];
            x[marks[i][0]] = true;
            y[marks[i][1]] = true;
            // Comparing the Arrays.toString forms gives a readable failure message, labelled with
            // the tilt that caused it.
            assertEquals(Arrays.toString(tilts[i]), Arrays.toString(x), Arrays.toString(level.edgeFlagArrayX));
            assertEquals(Arrays.toString(tilts[i]), Arrays.toString(y), Arrays.toString(level.edgeFlagArrayY));
        }
    }

    @Test
    public void lockFreezesTheReadout() {
        open();
        tilt(2.0f, 0f);
        frame();
        // The first click locks. The icon turns to lock_active, and a later reading of -2 leaves
        // the readout at the text from the 2.0 reading.
        level.findViewById(R.id.lock).performClick();
        assertEquals(R.drawable.lock_active, imageOf(level.Btn_Lock));
        tilt(-2.0f, 0f);
        frame();
        assertEquals("x: 12.4° y: 0.0°", readout());

        // The second click unlocks and restores img_lock. moveX dropping below 2.0 shows the view
        // follows the -2 reading again.
        level.findViewById(R.id.lock).performClick();
        assertEquals(R.drawable.img_lock, imageOf(level.Btn_Lock));
        tilt(-2.0f, 0f);
        frame();
        assertTrue(level.mainView.moveX < 2.0f);
    }

    @Test
    public void soundButtonFlipsTheStoredFlag() {
        open();
        // The flag lives in the "pre" file under the key "pre". Each getBoolean default is the
        // opposite of the expected value, so a missing key fails the check.
        level.findViewById(R.id.sound).performClick();
        assertFalse(app.getSharedPreferences("pre", 0).getBoolean("pre", true));
        // After one click the stored flag is false and the icon is sound_active. The second click
        // brings back true and img_sound.
        assertEquals(R.drawable.sound_active, imageOf(level.Btn_Sound));
        level.findViewById(R.id.sound).performClick();
        assertTrue(app.getSharedPreferences("pre", 0).getBoolean("pre", false));
        assertEquals(R.drawable.img_sound, imageOf(level.Btn_Sound));
    }

    private void pressInDialog(int button) {
        // The first idle lets the dialog fragment's transaction commit, so it can be found by the
        // "calibrate" tag. The second idle lets the button's effect settle.
        level.findViewById(R.id.calibrate).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) level.getSupportFragmentManager().findFragmentByTag("calibrate");
        dialog.getDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void calibrationMakesThePresentPositionLevel() {
        open();
        // Calibrating at the reading (2.0, 1.0) stores those raw values as XTare and YTare. The
        // same reading then shows 0.0° on both axes.
        tilt(2.0f, 1.0f);
        frame();
        pressInDialog(R.id.calibrateButton);
        frame();
        assertEquals("x: 0.0° y: 0.0°", readout());
        // A delta of 0 requires the exact values, not rounded ones.
        assertEquals(2.0f, app.getSharedPreferences(BubbleActivity.MyPREFERENCES, 0).getFloat("XTare", 0), 0);
        assertEquals(1.0f, app.getSharedPreferences(BubbleActivity.MyPREFERENCES, 0).getFloat("YTare", 0), 0);

        pressInDialog(R.id.resetButton);
        // After reset XTare must be 0. The default of 1 in getFloat makes sure the key was
        // written, not merely absent.
        assertEquals(0f, app.getSharedPreferences(BubbleActivity.MyPREFERENCES, 0).getFloat("XTare", 1), 0);
        frame();
        frame();
        // Two frames let the smoothed moveX climb back toward the untared 2.0 reading, past 0.5.
        assertTrue(level.mainView.moveX > 0.5f);
    }

    @Test
    public void navigation() {
        open();
        level.findViewById(R.id.setting).performClick();
        // The settings button uses startActivityForResult, so the check reads the for-result
        // queue.
        assertEquals(SettingActivity.class.getName(), shadowOf(level).getNextStartedActivityForResult().intent.getComponent().getClassName());
        level.findViewById(R.id.rulerImg).performClick();
        assertEquals(RulerActivity.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());

        prefs().edit().putInt("THEME_TYPE", 4).commit();
        // Theme 4 is stored first, then RESULT_OK is delivered as if SettingActivity had returned.
        // The open level must restyle to the dark frame and lock_btn without being rebuilt.
        shadowOf(level).receiveResult(new Intent(level, SettingActivity.class), BubbleActivity.RESULT_OK, null);
        assertEquals(R.drawable.dark_frame, imageOf(level.TempFrameImage));
        assertEquals(R.drawable.lock_btn, imageOf(level.Btn_Lock));

        // Both the on-screen back button and a system back press must finish the level.
        level.findViewById(R.id.bubbleBack).performClick();
        assertTrue(level.isFinishing());
        open().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(level.isFinishing());
    }
}
