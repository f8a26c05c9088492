// Stand-in for the premium service: the user is not premium unless a test says so.
package premium;

import android.app.Activity;
import android.content.Intent;

import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

public final class PremiumChecker {
    private static boolean premium;

    private PremiumChecker() {
    }

    public static boolean isPremium() {
        return premium;
    }

    /** For tests only. */
    public static void setPremiumForTest(boolean value) {
        premium = value;
    }

    /** Where the service would show an ad on leaving a screen; nothing here. */
    public static void handleBack(Activity activity) {
    }

    /** Where the service would hold back its next app-open ad; nothing here. */
    public static void prepareForActivityStart(Activity activity) {
    }

    public static void showPremiumOffer(Activity activity, String source) {
        activity.startActivity(new Intent(activity, StartLikeProActivity.class).putExtra("source", source));
    }
}
