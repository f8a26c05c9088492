/*
 * Walks the app screen by screen under Robolectric, starting from the launcher intent the package
 * manager gives. Each step builds the activity named by the intent's component and runs the main
 * looper ten seconds ahead, so delayed work such as a splash timer can fire. It then follows the
 * first activity that screen started and prints each screen's name. The walk ends when a screen
 * starts nothing, and registerSound must run before any screen plays the tone.
 */
package melvavan.bubblelevel.level.leveler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the manifest's launcher activity, then each screen that comes
 * to the front, by name. Run it with: mvn -q clean test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The level plays this tone; Robolectric's MediaPlayer opens only registered media. */
    public static void registerSound(Context context) {
        // The source is the android.resource URI of the raw tone. MediaInfo(150, 0) gives it a 150
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.apple_ting)),
                new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        registerSound(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            // The component name is loaded by reflection; asSubclass throws ClassCastException if
            // it names something other than an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
            // Advances Robolectric's clock by ten seconds and runs every main-looper task due by
            // then.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Returns null when the screen started nothing, which ends the loop; if a screen
            // started several activities, only the first is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
