/*
 * Holds an optional native ad and renders it into a parent FrameLayout. populate does nothing when
 * ads are disabled, no ad is held, the view cannot be created or the parent is null.
 */
package melvavan.bubblelevel.level.leveler.adsManager

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import ads.AdUtils
import ads.NativeAdRenderer
import nativeads.NativeAd

@Keep
data class NativeAdPair(var nativeAM: NativeAd? = null) {

    fun isLoaded(): Boolean {
        return nativeAM != null
    }

    fun populate(context: Context, layoutId: Int, flParent: FrameLayout?) {
        if (AdUtils.isAdDisabled(context)) return
        nativeAM?.let {
            val adView = NativeAdRenderer.createView(context, layoutId)
            if (adView != null && flParent != null) {
                // The swap is posted to the parent's queue, so old views are cleared, the ad is
                // bound, and the container is shown together on the UI thread.
                flParent.post {
                    flParent.removeAllViews()
                    NativeAdRenderer.bind(nativeAM!!, adView)
                    flParent.addView(adView)
                    flParent.visibility = View.VISIBLE
                }
            }
        }
    }
}
