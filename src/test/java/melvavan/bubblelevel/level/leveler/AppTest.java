/*
 * Base for the Robolectric tests. Before each test it starts the ad service and sound the way the
 * splash does, forces the non-premium state and clears AdHelper.needsRefresh, so subclasses can
 * build any activity directly. Its helpers read the default preferences, turn an ImageView or
 * drawable back into the resource id it was loaded from, and drain the main looper.
 */
package melvavan.bubblelevel.level.leveler;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import helpers.AdHelper;
import premium.PremiumChecker;
import startup.AppInitializer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app's services as the splash does, for tests that open a screen directly. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void startServices() {
        // Each test gets Robolectric's application, so preferences written here are what the
        // activities under test read.
        app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        StartApp.registerSound(app);
        // Reset on every test, so a test that turns premium on cannot leak into the next one.
        PremiumChecker.setPremiumForTest(false);
        AdHelper.needsRefresh = false;
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected static int imageOf(View view) {
        // Throws ClassCastException if view is not an ImageView.
        return resOf(((ImageView) view).getDrawable());
    }

    protected static int resOf(Drawable drawable) {
        // Robolectric records the resource a drawable was loaded from, which lets assertions
        // compare images by R.drawable or R.mipmap id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static void idle() {
        // Runs work queued on the main thread now, such as fragment transactions posted by a
        // click.
        ShadowLooper.idleMainLooper();
    }
}
