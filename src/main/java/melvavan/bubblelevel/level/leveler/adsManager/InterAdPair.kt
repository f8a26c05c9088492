/*
 * Holds an optional interstitial ad. showAd returns true only when ads are enabled and an ad is
 * held and shown, and isLoaded only checks that the reference is non-null.
 */
package melvavan.bubblelevel.level.leveler.adsManager

import android.app.Activity
import androidx.annotation.Keep
import ads.AdUtils
import v4.InterstitialAd

@Keep
data class InterAdPair(var interAM: InterstitialAd? = null) {

    fun showAd(context: Activity, isParticularAd: Boolean = false): Boolean {
        if (!AdUtils.isAdDisabled(context)) {
            interAM?.let {
                interAM?.show(context)
                return true
            }
        }
        return false
    }

    fun isLoaded(): Boolean {
        return interAM != null
    }
}
