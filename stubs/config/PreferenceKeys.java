// Stand-in for the rating service's setting names.
package config;

public final class PreferenceKeys {
    public static final String RATE_ENABLED = "rate_enabled";
    public static final String RATE_MODE = "rate_mode";

    private PreferenceKeys() {
    }
}
