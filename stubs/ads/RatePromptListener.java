// Stand-in for the rating service's callback: once the rate dialog is gone, the back press that
// opened it completes and the screen closes.
package ads;

import android.app.Activity;
import android.content.DialogInterface;

public final class RatePromptListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final AdManager manager;

    public RatePromptListener(Activity activity, AdManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
