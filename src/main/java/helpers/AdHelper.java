/*
 * Restores the saved app language at startup through init, applies a newly chosen one through
 * applyLocale, and reads it back with getLanguage; all three use the My_Lang key of the private
 * settings preferences.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language chosen on the language screen (My_Lang in the "settings" file) and carries
 * the flag that tells the main screen to restyle after a theme change.
 */
public final class AdHelper {
    /** Set when Settings changed the theme; MainActivity.onResume restyles and clears it. */
    public static boolean needsRefresh;

    private AdHelper() {
    }

    /** Puts the saved language into the default locale and the activity's resources. */
    public static void init(Activity activity) {
        String code = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Lang", "");
        // With no saved language the system language is left in place.
        if (code.isEmpty()) {
            return;
        }
        applyLocale(activity, code);
    }

    /** Puts the language into the default locale and the activity's resources. */
    public static void applyLocale(Activity activity, String code) {
        Locale locale = new Locale(code);
        // Setting the JVM default as well keeps code that uses Locale.getDefault in step with the
        // resources.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    /** The saved language code, or the default locale's language when none is saved. */
    public static String getLanguage(Context context) {
        // The fallback applies only when My_Lang was never stored.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("My_Lang", Locale.getDefault().getLanguage());
    }
}
