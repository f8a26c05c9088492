/*
 * Sends the ruler screen's back button through the back-press dispatcher, so it behaves exactly
 * like a system back press.
 */
package handlers;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * The ruler's back button, the same as a back press.
 */
public final class RulerBackClickListener implements View.OnClickListener {
    public final RulerActivity activity;
    public final int kind;

    public RulerBackClickListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
