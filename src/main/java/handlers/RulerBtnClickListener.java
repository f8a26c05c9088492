/*
 * Starts BubbleActivity from the ruler on a tap; the ruler is not finished, so back returns to it.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.RulerActivity;
import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;

/**
 * The ruler's level button: opens the level.
 */
public final class RulerBtnClickListener implements View.OnClickListener {
    public final RulerActivity activity;
    public final int kind;

    public RulerBtnClickListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BubbleActivity.class));
    }
}
