/*
 * Fetches signals from a remote service, at most once per instance. requestSignals records the
 * request, starts the client connection and returns the shared future. onConnected then sends the
 * stored request with a SignalsResultCallback. Both methods hold lock, and the requested and
 * connected flags make repeated calls return the same future or do nothing.
 */
package app.ads.core;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbue;

public final class RemoteSignalsClient extends RemoteClientTask {

    public RemoteSignalsClient(Context context) {
        Looper mainLooper = runtime.AdsRuntime.INSTANCE.looperProvider.getLooper();
        // The client is bound to the runtime's looper, and this instance is passed for both
        // listener parameters.
        client = new SignalsServiceClient(context, mainLooper, this, this);
    }

    public final ChainableFuture requestSignals(zzbue signalRequest) {
        synchronized (lock) {
            ChainableFuture new_future;
            // Later calls ignore their argument and return the first request's future.
            if (requested) {
                new_future = future;
                return new_future;
            }
            requested = true;
            request = signalRequest;
            client.connect();
            // ClientRunnable(this, 2) runs on AdExecutors.DEFAULT once the future completes,
            // whatever the outcome.
            future.addListener(new v4.ClientRunnable(this, 2), AdExecutors.DEFAULT);
            new_future = future;
            return new_future;
        }
    }

    @Override
    public final void onConnected() {
        synchronized (lock) {
            if (!this.connected) {
                this.connected = true;
                try {
                    this.client.getService().fetchSignals(request, new SignalsResultCallback(this));
                } catch (IllegalArgumentException | RemoteException connectException) {
                    // Every failure completes the future with SignalsException(1), so onConnected
                    // itself does not throw. Unexpected throwables are also sent to the crash
                    // reporter.
                    future.setException(new SignalsException(1));
                } catch (Throwable connectError) {
                    runtime.AdsRuntime.INSTANCE.crashReporter.report(connectError, "RemoteSignalsClientTask.onConnected");
                    future.setException(new SignalsException(1));
                }
            }
        }
    }
}
