/*
 * Builds an exit screen layer inside an activity's content view and fills it with either a native
 * ad or a banner. loadExitAd adds the close and background views once, then loads a native ad only
 * while the ad container is still empty, keeping the result in exitContainer. Banners can instead
 * be loaded off the main thread and put on screen by attachExitContainer. Every loader returns an
 * ExitViewContainer whose isNative flag sets which ad type logAdShown reports, and a container is
 * put on screen only when its view is non-null.
 */
package ads.exitads

import a5.NativeAdData
import af.NativeAdBinder
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.r_2
import com.applovin.exoplayer2.a.d0_2
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.play.core.appupdate.q_2
import com.google.android.play.core.assetpacks.y1_2
import com.zipoapps.ads.config.PHAdSize
import fd.AdManager
import hd.PreferenceKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import melvavan.bubblelevel.level.leveler.R
import md.TimberLogger
import md.TimberLoggerProperty
import yc.AdController
import yd.LoadResult

class ExitAds(
    val adManager: AdController,
    val application: Application,
) {

    val log: TimberLogger by TimberLoggerProperty("PremiumHelper")
    var initialized: Boolean = false
    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Holds the last result of loadExitAd. It becomes null when a load fails or gives no view,
     * replacing any earlier ad.
     */
    var exitContainer: ExitViewContainer? = null

    /**
     * A container marked native, including a banner wrapped as native on the APPLOVIN path, is
     * reported as NATIVE. Any other container is reported as BANNER_MEDIUM_RECT.
     */
    fun logAdShown(container: ExitViewContainer) {
        val placement =
            if (container.isNative) AdController.AdType.NATIVE else AdController.AdType.BANNER_MEDIUM_RECT
        AdManager.getInstance().analytics.trackEvent(placement,
            "exit_ad")
    }

    /**
     * Premium users never see exit ads. For everyone else the stored SHOW_EXIT_ADS preference
     * decides.
     */
    fun shouldShowExitAd(): Boolean {
        val adManager = AdManager.getInstance()
        return !adManager.isPremium() && adManager.preferences.get(
            PreferenceKeys.SHOW_EXIT_ADS
        )
    }

    fun loadExitAd(activity: Activity, reload: Boolean) {
        if (activity is r_2) {
            y1_2.i(activity).g {
                val root = activity.findViewById<ViewGroup>(android.R.id.content)
                val shouldLoadAd = when {
                    // The close view is missing only on the first call for this activity, so the
                    // overlay is built once and an ad is always loaded.
                    root.findViewById<View?>(R.id.ph_ad_close_view) == null -> {
                        val closeAdView =
                            LayoutInflater.from(activity).inflate(R.layout.ph_ad_close_view, root, false)

                        // Add background
                        LayoutInflater.from(activity).inflate(R.layout.ph_ad_close_background, root, false)
                            .also {
                                // The background is added before the close view so it is drawn
                                // underneath it.
                                root.addView(it)
                            }

                        root.addView(closeAdView)
                        ViewCompat.setOnApplyWindowInsetsListener(
                            closeAdView, d0_2(closeAdView)
                        )
                        true
                    }

                    else -> {
                        // The overlay already exists, so load only if no ad sits in the container
                        // yet. This stops a second ad being stacked on repeated calls.
                        root.findViewById<ViewGroup>(R.id.ph_ad_close_container).childCount == 0
                    }
                }

                if (!shouldLoadAd) return@g

                val adContainer = activity.findViewById<ViewGroup>(R.id.ph_ad_close_container)
                // The view is stored but not attached here. attachExitContainer puts it on screen
                // later. A container without a view is dropped to null.
                exitContainer = getNativeAdView(activity, adContainer, reload)?.takeIf {
                    it.exitView != null
                }

                // The gravity is set only if the view already has layout parameters.
                val container = activity.findViewById<ViewGroup?>(R.id.ph_ad_close_container)
                (exitContainer?.exitView?.layoutParams as FrameLayout.LayoutParams?)?.gravity =
                    Gravity.CENTER
                // Keep the container at least as tall as the ad once it has been laid out
                exitContainer?.exitView?.doOnLayout { view ->
                    container?.minimumHeight = view.height
                }
            }
        }
    }

    /**
     * Does nothing if the activity has no ad container. The view is added only when it has no
     * parent, because Android rejects adding a child that already has one. The progress view is
     * hidden even when the ad was already attached.
     */
    fun attachExitContainer(activity: Activity, container: ExitViewContainer) {
        activity.findViewById<ViewGroup?>(R.id.ph_ad_close_container)?.let { adContainer ->
            if (container.exitView?.parent == null) {
                adContainer.addView(container.exitView)
            }
            activity.findViewById<View>(R.id.ph_ad_close_progress).visibility = View.GONE
        }
    }

    fun loadAndShowBannerAsync(activity: Activity) {
        // The load runs off the caller. The view is attached on the main thread because Android
        // views must be changed there. The ad is logged only after it is attached.
        GlobalScope.launch {
            loadBannerAd(activity)?.takeIf { it.exitView != null }?.let {
                withContext(Dispatchers.Main) {
                    attachExitContainer(activity, it)
                }
                logAdShown(it)
            }
        }
    }

    /**
     * Any failure, including cancellation of the caller (CancellationException is an Exception),
     * is logged and turned into null.
     */
    suspend fun loadBannerView(context: Context): View? = try {
        suspendCancellableCoroutine<View?> { continuation ->
            GlobalScope.launch {
                val bannerView = runCatching {
                    adManager.loadBanner(
                        PHAdSize.SizeType.ADAPTIVE,
                        PHAdSize.adaptiveBanner(context, 250),
                        ExitBannerAdListener(),
                        true
                    )
                }
                // The load runs in its own job outside the caller. If the caller was cancelled
                // meanwhile, the banner is discarded rather than resumed into a finished
                // continuation. A failed load resumes with its exception, which the catch below
                // turns into null.
                if (continuation.isActive) {
                    continuation.resumeWith(bannerView)
                }
            }
        }
    } catch (e: Exception) {
        log.logException(e)
        null
    }

    suspend fun loadBannerAd(activity: Activity): ExitViewContainer? {
        // Returns null when banner ads are disabled. Exceptions from loadBanner are not caught
        // here and reach the caller.
        adManager.isAdEnabled(AdController.AdType.BANNER, true) || return null

        val adView = adManager.loadBanner(
            PHAdSize.SizeType.ADAPTIVE,
            PHAdSize.adaptiveBanner(activity, 250),
            ExitBannerAdListener(),
            true
        )
        return ExitViewContainer(adView, false)
    }

    suspend fun getNativeAdView(
        context: Context,
        container: ViewGroup,
        reload: Boolean,
    ): ExitViewContainer? = try {
        adManager.isAdEnabled(AdController.AdType.NATIVE, true) || return null
        // On the APPLOVIN path a banner stands in for the native ad and is still marked native.
        // Its view may be null if the load failed, and loadExitAd drops it then.
        if (adManager.adsProvider == PreferenceKeys.AdsProvider.APPLOVIN) {
            val adView = loadBannerView(context)
            ExitViewContainer(adView, true)
        } else {
            when (val result = adManager.loadNativeAd(true, null)) {
                is LoadResult.Success -> {
                    // The layout is inflated with the container's parameters but not attached to
                    // it.
                    val adView = LayoutInflater.from(context)
                        .inflate(R.layout.ph_exit_native_ad_layout, container, false) as NativeAdView
                    NativeAdBinder.bind(result.value as NativeAdData, adView)

                    ExitViewContainer(adView, true)
                }

                else -> {
                    log.error("Failed to get native ad for ExitAd view. Error: " + q_2.c(result))
                    null
                }
            }
        }
    } catch (e: Exception) {
        // Errors such as the cast to NativeAdView failing, or a bind failure, end here and give
        // null.
        log.error("Failed to get native ad for ExitAd view. Error: ${e.message}")
        null
    }

    /**
     * exitView can be null when a load gave no view. isNative only chooses the analytics type in
     * logAdShown.
     */
    data class ExitViewContainer(
        val exitView: View?,
        val isNative: Boolean
    )
}
