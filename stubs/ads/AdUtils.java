// Stand-in for the ad service's check: ads are off for premium users.
package ads;

import android.content.Context;

import premium.PremiumChecker;

public final class AdUtils {
    private AdUtils() {
    }

    public static boolean isAdDisabled(Context context) {
        return PremiumChecker.isPremium();
    }
}
