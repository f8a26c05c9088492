// Stand-in for the ad and premium service (ads, exit ad, rating, purchases): it shows no ad and
// answers unpaid.
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicReference;

import config.Configuration;
import rating.RatePrompt;
import v4.InterstitialAd;

public final class AdManager {
    public static final AtomicReference<AdManager> instance = new AtomicReference<>();
    public static final Companion Companion = new Companion();

    public final PrefsStore preferences;
    public final RatePrompt ratePrompt;
    public final ExitAd exitAd = new ExitAd();
    public final DialogHelper dialogHelper = new DialogHelper();
    public final Analytics analytics = new Analytics();
    private boolean consentFormAvailable;

    private AdManager(Context context) {
        preferences = new PrefsStore(context);
        ratePrompt = new RatePrompt(new Configuration(), preferences);
    }

    /** Starts the service for this application. */
    public static void start(Context context) {
        instance.set(new AdManager(context));
    }

    public void showAd(Activity activity, int placement, int delay, Object listener) {
    }

    public void showAd(Activity activity) {
    }

    /** An interstitial for the placement; the caller checks first that ads are on. */
    public InterstitialAd loadInterstitial(Activity activity, String placement) {
        return new InterstitialAd();
    }

    /** Whether the personalized-ads form can be shown. */
    public boolean isReady() {
        return consentFormAvailable;
    }

    /** For tests only. */
    public void setReadyForTest(boolean ready) {
        consentFormAvailable = ready;
    }

    public static final class Companion {
        public AdManager getInstance() {
            return instance.get();
        }
    }

    public static final class ExitAd {
        /** No exit ad stands in the way: the back press may go on. */
        public boolean show(Activity activity) {
            return true;
        }
    }

    public static final class DialogHelper {
        /** Shows the rate dialog. */
        public void showDialog(FragmentManager fragmentManager, int theme, Object source, Object listener) {
            new RatePrompt.RateDialog().show(fragmentManager, RatePrompt.RateDialog.TAG);
        }
    }

    public static final class Analytics {
        public void logPurchaseStarted(String source, String productId) {
            Log.d("AdManager", "purchase started: " + source + " " + productId);
        }
    }
}
