// Stand-in for the rating service's prompt: a plain dialog asking for a rating.
package rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import ads.PrefsStore;
import config.Configuration;
import melvavan.bubblelevel.level.leveler.R;

/**
 * show opens a RateDialog holding a message and one OK button, then passes the dialog's dismissal
 * on to the given listener.
 */
public final class RatePrompt {
    public enum Mode { VALIDATE_INTENT, ALL, NONE }

    public final Configuration config;
    public final PrefsStore prefs;

    public RatePrompt(Configuration config, PrefsStore prefs) {
        this.config = config;
        this.prefs = prefs;
    }

    /** Shows the rate dialog; the listener hears when it is dismissed. */
    public void show(AppCompatActivity activity, DialogInterface.OnDismissListener listener) {
        RateDialog dialog = new RateDialog();
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), RateDialog.TAG);
    }

    public static class RateDialog extends DialogFragment {
        public static final String TAG = "rate_dialog";
        DialogInterface.OnDismissListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.rate_prompt)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }
}
