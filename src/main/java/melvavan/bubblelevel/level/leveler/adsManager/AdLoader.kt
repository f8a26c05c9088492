/*
 * Loads a splash interstitial through the shared ad manager and reports the outcome through
 * exactly one of two callbacks, both called before the function returns.
 */
package melvavan.bubblelevel.level.leveler.adsManager

import android.app.Activity
import ads.AdManager
import ads.AdUtils

/** Placement names of the app's ads. */
object ADUnitPlacements {
    const val SPLASH_INTER_AD = "splash_inter_ad"
}

/**
 * Asks the ad service for an interstitial for [placement]; [onFailed] runs when ads are off or
 * none comes.
 */
fun loadInterstitialAdWithDefaults(
    activity: Activity,
    placement: String,
    isParticularAd: Boolean,
    onLoaded: (InterAdPair) -> Unit,
    onFailed: () -> Unit,
) {
    // Disabled ads go straight to onFailed without asking the manager.
    if (AdUtils.isAdDisabled(activity)) {
        onFailed()
        return
    }
    val ad = AdManager.instance.get().loadInterstitial(activity, placement)
    if (ad != null) onLoaded(InterAdPair(ad)) else onFailed()
}
