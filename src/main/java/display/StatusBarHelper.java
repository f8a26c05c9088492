/*
 * Toggles only the light-status-bar bit in the decor view's system UI flags, so dark icons show
 * when light is true and every other flag stays as set.
 */
package display;

import android.app.Activity;
import android.view.View;

/**
 * Switches the status bar between dark icons (light look) and light icons.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void apply(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
