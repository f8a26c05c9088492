/*
 * Checks the ruler's drawing and controls. Tick positions and lengths follow the stored unit,
 * calibration factor and indent. The unit buttons save the unit and restyle, and the other buttons
 * open screens or turn the ruler. CalibrationActivity saves a factor the ruler then uses. Ticks
 * are captured by a Canvas that records each drawLine instead of drawing it. The last test runs
 * the insets and touch-fade handlers directly on plain views.
 */
package melvavan.bubblelevel.level.leveler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ui.WindowInsetsListener;
import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;
import melvavan.bubblelevel.level.leveler.activities.CalibrationActivity;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;
import ui.handlers.MeasureTouchFadeEndListener;
import ui.handlers.MeasureTouchFadeListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulerActivityTest extends AppTest {
    private RulerActivity open() {
        return Robolectric.buildActivity(RulerActivity.class).setup().get();
    }

    /** Where the ruler draws its ticks, from the top, and how long each is. */
    private static List<float[]> ticks(View ruler) {
        List<float[]> ticks = new ArrayList<>();
        // Laid out at 400 x 600 px so the view has a size before drawing. Each entry holds the
        // tick's start y and its horizontal length, stopX − startX.
        ruler.layout(0, 0, 400, 600);
        ruler.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ticks.add(new float[] {startY, stopX - startX});
            }
        });
        return ticks;
    }

    @Test
    public void rulerDrawsInStoredUnitScaleAndIndent() {
        // The screen has 160 dpi: a millimetre is 6.3 px, a sixteenth of an inch 10 px.
        List<float[]> cm = ticks(open().binding.rulerViewBack);
        // The first tick is at the top and the next is one millimetre down, at 160/25.4 ≈ 6.3 px.
        assertEquals(0f, cm.get(0)[0], 1e-3);
        assertEquals(160f / 25.4f, cm.get(1)[0], 1e-3);
        assertEquals(100f, cm.get(0)[1], 1e-3); // centimetre
        // The fifth tick must be shorter than a centimetre tick and longer than a millimetre tick.
        assertTrue(cm.get(5)[1] < cm.get(0)[1] && cm.get(5)[1] > cm.get(1)[1]); // half centimetre

        // With inches, calibration 1.5 and indent, the spacing is 10 × 1.5 = 15 px and the first
        // tick moves to 30 px. Tick 16, one inch on, sits at 30 + 240 = 270 px with the full 100
        // px length.
        prefs().edit().putBoolean("measurement", true).putFloat("calibration", 1.5f).putBoolean("indent", true).commit();
        List<float[]> inch = ticks(open().binding.rulerViewBack);
        assertEquals(30f, inch.get(0)[0], 1e-3);
        assertEquals(45f, inch.get(1)[0], 1e-3);
        assertEquals(30f + 16 * 15f, inch.get(16)[0], 1e-3);
        assertEquals(100f, inch.get(16)[1], 1e-3);
    }

    @Test
    public void unitButtonsStoreTheUnitAndRestyle() {
        RulerActivity ruler = open();
        // Switching to inches stores measurement=true and redraws the same view with 10 px
        // spacing, since no calibration is stored.
        ruler.binding.inchesLayout.performClick();
        assertTrue(prefs().getBoolean("measurement", false));
        assertEquals(R.drawable.ruler_button_back, resOf(ruler.binding.inchesLayout.getBackground()));
        assertEquals(ruler.getColor(R.color.gray), ruler.binding.cmTxt.getCurrentTextColor());
        assertEquals(10f, ticks(ruler.binding.rulerViewBack).get(1)[0], 1e-3);

        // Back to centimetres, the cm button takes the button background and its text the selected
        // colour.
        ruler.binding.cmLayout.performClick();
        assertFalse(prefs().getBoolean("measurement", true));
        assertEquals(R.drawable.ruler_button_back, resOf(ruler.binding.cmLayout.getBackground()));
        assertEquals(ruler.getColor(R.color.selected_text), ruler.binding.cmTxt.getCurrentTextColor());
    }

    @Test
    public void buttonsOpenScreensAndTurnTheRuler() {
        RulerActivity ruler = open();
        assertEquals(0f, ruler.binding.root.getRotation(), 0);
        // rulerTwo stores isLandscape=false and turns the root 180°. A ruler opened afterwards
        // reads the stored flag and starts turned too.
        ruler.binding.rulerTwo.performClick();
        assertFalse(prefs().getBoolean("isLandscape", true));
        assertEquals(180f, ruler.binding.root.getRotation(), 0);
        assertEquals(180f, open().binding.root.getRotation(), 0);

        ruler.binding.rulerCalibrate.performClick();
        assertEquals(CalibrationActivity.class.getName(), shadowOf(ruler).getNextStartedActivity().getComponent().getClassName());
        ruler.binding.rulerSettings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(ruler).getNextStartedActivity().getComponent().getClassName());
        ruler.binding.rulerBtn.performClick();
        assertEquals(BubbleActivity.class.getName(), shadowOf(ruler).getNextStartedActivity().getComponent().getClassName());
        ruler.binding.rulerBack.performClick();
        assertTrue(ruler.isFinishing());
    }

    @Test
    public void calibrationIsSavedForTheRuler() {
        // The calibration screen starts from the stored factor 1.2, and reset brings it back to
        // 1.0.
        prefs().edit().putFloat("calibration", 1.2f).commit();
        CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        assertEquals(1.2f, calibration.binding.ruler.getCoefficient(), 0);
        calibration.binding.calibrationReset.performClick();
        assertEquals(1.0f, calibration.binding.ruler.getCoefficient(), 0);
        calibration.binding.ruler.setCoefficient(2f);
        // Saving stores 2 and finishes. A new ruler's second tick then sits at 160/25.4 × 2 ≈ 12.6
        // px.
        calibration.binding.calibrationSave.performClick();
        assertEquals(2f, prefs().getFloat("calibration", 0), 0);
        assertTrue(calibration.isFinishing());
        assertEquals(160f / 25.4f * 2, ticks(open().binding.rulerViewBack).get(1)[0], 1e-3);

        calibration = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        // The back button finishes without saving anything the test checks.
        calibration.binding.calibrationBack.performClick();
        assertTrue(calibration.isFinishing());
    }

    @Test
    public void handlersFromOtherVersions() {
        View content = new View(app);
        View footer = new View(app);
        android.view.WindowInsets insets = new android.view.WindowInsets.Builder()
                .setSystemWindowInsets(android.graphics.Insets.of(0, 24, 0, 48)).build();
        assertEquals(insets, new WindowInsetsListener(content, footer).onApplyWindowInsets(content, insets));
        assertEquals(24, content.getPaddingTop());
        assertEquals(48, footer.getPaddingBottom());

        ActivityController<RulerActivity> controller = Robolectric.buildActivity(RulerActivity.class).setup();
        View root = controller.get().binding.root;
        // Both touch listeners must behave the same. A down event fades the root to alpha 0 and
        // hides it. An up event shows it at once, then fades it back to 1.
        for (View.OnTouchListener listener : new View.OnTouchListener[] {
                new MeasureTouchFadeListener(controller.get()), new MeasureTouchFadeEndListener(controller.get())}) {
            listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Moves the main looper clock 400 ms on, so the fade animation has ended before alpha
            // and visibility are read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(0f, root.getAlpha(), 0);
            assertEquals(View.GONE, root.getVisibility());
            listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(View.VISIBLE, root.getVisibility());
            org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(1f, root.getAlpha(), 0);
        }
    }
}
