/*
 * Starts RulerActivity from the level's ruler button, leaving the level on the back stack; onClick
 * acts only through activity, not through the stored button.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * The level's ruler button: opens the ruler.
 */
public final class RulerClickListener implements View.OnClickListener {
    public final BubbleActivity activity;
    public final ImageView button;

    public RulerClickListener(BubbleActivity activity, ImageView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RulerActivity.class));
    }
}
