package melvavan.bubblelevel.level.leveler.activities

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import display.StatusBarHelper
import melvavan.bubblelevel.level.leveler.R
import melvavan.bubblelevel.level.leveler.adsManager.ADUnitPlacements
import melvavan.bubblelevel.level.leveler.adsManager.InterAdPair
import melvavan.bubblelevel.level.leveler.adsManager.loadInterstitialAdWithDefaults
import splash.ProgressUpdateListener
import splash.SplashEndListener
import startup.AppInitializer

/**
 * Splash screen activity that handles app initialization and splash animation.
 *
 * This activity:
 * - Initializes the application
 * - Runs the splash animation
 * - Controls splash screen timing based on network connectivity and premium status
 * - Manages transition to the main activity
 */
class SplashActivity : BaseActivity() {

    // ========================================
    // Animation Properties
    // ========================================

    /** Controls the splash screen animation lifecycle */
    private var splashAnimator: ValueAnimator? = null

    // ========================================
    // Feature Handlers
    // ========================================

    /** Interstitial ad loaded for the splash screen */
    private var interAd: InterAdPair? = null

    /** Set when the interstitial ad failed to load */
    private var adFinished = false;
    // ========================================
    // Configuration Properties
    // ========================================

    /** Duration to display the splash screen */
    private var splashDelay = SPLASH_DELAY_MS

    // ========================================
    // Lifecycle Methods
    // ========================================

    /**
     * Initialize the splash screen, configure system UI, and load required resources.
     *
     * Sequence:
     * 1. Initialize application
     * 2. Set up UI configurations
     * 3. Configure network-based timing
     * 4. Initialize ad components
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so app startup finishes before any view or ad work
        // in this method.
        AppInitializer.init(this)
        setContentView(R.layout.activity_splash)
        StatusBarHelper.apply(this, false)
        configureSystemUI()
        initializeUIComponents()
        // Timing starts before the ad request, so the splash countdown never waits on the ad load.
        configureTimingAndStartAnimation()
        loadAdComponents()
    }

    /**
     * Remove animation update listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Detaches the progress listener, which holds this activity, so it gets no further frames
        // after destroy.
        splashAnimator?.removeAllUpdateListeners()
    }

    /**
     * Pause animation when activity loses focus.
     */
    override fun onPause() {
        super.onPause()
        // Pausing keeps the elapsed time, so a splash left at 2 s of 8 s still has 6 s to run on
        // resume.
        splashAnimator?.pause()
    }

    /**
     * Handle post-resume actions, including starting the main activity if the ad flow has finished.
     */
    override fun onPostResume() {
        super.onPostResume()
        // This flag is read only here, so an ad failure reported while the screen is already in
        // front is acted on at the next resume.
        if (adFinished) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Resume animation and refresh system UI when activity gains focus.
     */
    override fun onResume() {
        super.onResume()
        splashAnimator?.resume()
        // Reapplied on every resume, not just in onCreate, so the bar settings hold after
        // returning from another screen.
        StatusBarHelper.apply(this, false)
    }

    // ========================================
    // UI Component Methods
    // ========================================

    /**
     * Configure system UI for immersive experience.
     */
    private fun configureSystemUI() {
        // With sticky immersive mode, a swipe shows the navigation bar only briefly before it
        // hides again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * Look up UI components.
     */
    private fun initializeUIComponents() {
        val lottie=findViewById<LottieAnimationView>(R.id.lottie)
    }

    // ========================================
    // Ad Management Methods
    // ========================================

    /**
     * Load the splash interstitial advertisement.
     */
    private fun loadAdComponents() {
        loadInterstitialAdWithDefaults(
            this,
            ADUnitPlacements.SPLASH_INTER_AD,
            false,
            onLoaded = { interAdPair ->
                interAd = interAdPair
            },
            onFailed = {
                adFinished = true
            },
        )
    }

    // ========================================
    // Timing and Animation Configuration
    // ========================================

    /**
     * Configures splash screen timing based on network availability and starts the animation.
     * 
     * Splash delay logic:
     * - If no internet: Use minimum delay (3 seconds)
     * - If internet AND premium: Use minimum delay (3 seconds)  
     * - If internet AND non-premium: Use full delay (8 seconds)
     */
    private fun configureTimingAndStartAnimation() {
        // Calculate splash delay based on network and premium status
        splashDelay = when {
            // Network is checked first, so the premium flag is read only when online. Online and
            // not premium gives 8000 ms; offline or premium gives 3000 ms.
            !isNetworkAvailable() -> SPLASH_DELAY_MS_MIN // No internet
            !getIsPremium() -> SPLASH_DELAY_MS // Has internet + not premium
            else -> SPLASH_DELAY_MS_MIN // Has internet + premium
        }
        
        // Configure splash animation with calculated timing
        splashAnimator = ValueAnimator.ofInt(ZERO, splashDelay)
        splashAnimator?.apply {
            // The duration must be a Long, while the delay is kept as an Int for ofInt.
            duration = splashDelay.toLong()
            addUpdateListener(ProgressUpdateListener(this@SplashActivity))
            addListener(SplashEndListener(this@SplashActivity))
            start()
        }
    }

    /**
     * Whether an active network with a Wi-Fi, cellular, ethernet or Bluetooth transport is available.
     */
    private fun isNetworkAvailable(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing active network or missing capabilities counts as offline.
            val activeNetwork = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
            // A network with none of these four transports counts as offline.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } else {
            // Before API 23 only NetworkInfo is available, and a null result counts as offline.
            manager.activeNetworkInfo?.isConnected ?: false
        }
    }

    /**
     * Reads the premium flag from the default shared preferences.
     */
    private fun getIsPremium(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // If the key is absent the default is false, so such users get the full delay when online.
        return preferences.getBoolean(getString(R.string.is_premium), false)
    }

    // ========================================
    // Constants
    // ========================================

    companion object {
        /** Minimum splash delay when premium or no internet */
        private const val SPLASH_DELAY_MS_MIN = 3000
        
        /** Maximum splash delay for non-premium with internet */
        private const val SPLASH_DELAY_MS = 8000
        
        /** Initial animation start value */
        private const val ZERO = 0
    }
}
