// Stand-in for a loaded interstitial ad: showing it shows nothing.
package v4;

import android.app.Activity;

public final class InterstitialAd {
    public void show(Activity activity) {
    }
}
