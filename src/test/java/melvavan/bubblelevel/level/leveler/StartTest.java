/*
 * Checks the launch path: the manifest's launcher intent names SplashActivity, and the splash
 * starts MainActivity and finishes. How long it takes on Robolectric's clock depends on the
 * network and premium state. runSplash reads SystemClock.uptimeMillis around the whole setup()
 * lifecycle, so the elapsed value is simulated time, not wall time. The tests pin it to a window:
 * 8000 to 8499 ms online, 3000 to 3499 ms offline, and under 1000 ms when ads are off.
 */
package melvavan.bubblelevel.level.leveler;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import melvavan.bubblelevel.level.leveler.activities.MainActivity;
import melvavan.bubblelevel.level.leveler.activities.SplashActivity;
import premium.PremiumChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /** Launches the launcher activity and runs it out; returns how long the splash lasted. */
    private long runSplash() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Building from the launch intent rather than the class checks that the manifest still
        // points at the splash.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The start time is taken before the build, so the whole lifecycle and any delay it waits
        // out are counted.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // By the time setup() returns, the splash must already have started MainActivity and be
        // finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void splashRunsOutToMainScreen() {
        long online = runSplash();
        assertTrue(online >= 8000 && online < 8500);
    }

    @Test
    public void splashIsShortOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the default-network flag and the active NetworkInfo are cleared, so the screen sees
        // no network whichever of the two it checks.
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);
        long offline = runSplash();
        assertTrue(offline >= 3000 && offline < 3500);
    }

    @Test
    public void withAdsOffMovesOnAtFirstResume() {
        // The AdUtils here reports ads disabled exactly when PremiumChecker says premium, so this
        // turns ads off.
        PremiumChecker.setPremiumForTest(true);
        long start = SystemClock.uptimeMillis();
        // Only create, start and resume run, without setup()'s later steps, so the hand-off must
        // happen by the first resume.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class)
                .create().start().resume();
        assertTrue(SystemClock.uptimeMillis() - start < 1000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
