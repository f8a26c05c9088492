// Stand-in for the ad and premium service's store, kept in the app's default shared preferences.
package ads;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefsStore {
    private final Context context;

    public PrefsStore(Context context) {
        this.context = context;
    }

    public String getString(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /** Nothing is ever bought here. */
    public boolean hasActivePurchase() {
        return false;
    }
}
