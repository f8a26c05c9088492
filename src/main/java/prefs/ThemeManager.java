/*
 * Reads the Settings theme number from the default preferences under THEME_TYPE, returning 2 when
 * no theme has been saved yet.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The theme chosen in Settings: 1 metal, 2 leather (the default), 3 wood, 4 dark.
 */
public final class ThemeManager {
    public final SharedPreferences preferences;

    public ThemeManager(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getThemeType() {
        return preferences.getInt("THEME_TYPE", 2);
    }
}
