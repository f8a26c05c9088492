// Stand-in for the rating service's settings: rating on, mode VALIDATE_INTENT, unless a test sets
// other values.
package config;

import java.util.HashMap;
import java.util.Map;

import ads.PrefsStore;
import rating.RatePrompt;

/**
 * Map-backed settings preset to rating enabled with mode VALIDATE_INTENT; setForTest can replace
 * any key.
 */
public final class Configuration {
    private final Map<String, Object> values = new HashMap<>();

    public Configuration() {
        values.put(PreferenceKeys.RATE_ENABLED, Boolean.TRUE);
        values.put(PreferenceKeys.RATE_MODE, RatePrompt.Mode.VALIDATE_INTENT);
    }

    public Boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }

    public RatePrompt.Mode getEnum(String key) {
        return (RatePrompt.Mode) values.get(key);
    }

    /** For tests only. */
    public void setForTest(String key, Object value) {
        values.put(key, value);
    }

    public static final class PrefsReader {
        private PrefsReader() {
        }

        public static String getString(PrefsStore prefs, String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }
    }
}
