/*
 * Holds a shared completion listener that logs whether a remote-config fetch succeeded, under the
 * tag RemoteConfig.
 */
package callbacks;

import android.util.Log;

import config.RemoteConfig;

/**
 * Listeners handed to the remote-config fetch.
 */
public final class ConfigListeners {
    /** Logs whether the fetch succeeded. */
    public static final RemoteConfig.OnCompleteListener ON_COMPLETE =
            task -> Log.d("RemoteConfig", "fetch " + (task.isSuccessful() ? "succeeded" : "failed"));

    private ConfigListeners() {
    }
}
