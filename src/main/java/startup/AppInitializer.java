/*
 * Hands the application context to AdManager.start, which starts the ad and premium service;
 * AppTest calls it before every test.
 */
package startup;

import android.content.Context;

import ads.AdManager;

/**
 * Starts the ad and premium service with the application context.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        // getApplicationContext() means an activity passed in as context is never handed on to
        // AdManager itself.
        AdManager.start(context.getApplicationContext());
    }
}
