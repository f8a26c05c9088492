// Stand-in for the remote-config service: there is no server, so every fetch completes at once,
// unsuccessfully, and the defaults stay.
package config;

public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task getTask() {
        return new Task();
    }

    public interface OnCompleteListener {
        void onComplete(Task task);
    }

    public static final class Task {
        public boolean isSuccessful() {
            return false;
        }

        public Task addOnCompleteListener(OnCompleteListener listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
