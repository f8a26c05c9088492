// Stand-in for the ad service's interstitial launcher.
package launcher;

import android.app.Activity;

import ads.AdRequest;

public final class AdsLauncher {
    private AdsLauncher() {
    }

    public static void show(Activity activity, AdRequest request) {
        request.manager.showAd(activity, -1, request.delay, null);
    }
}
