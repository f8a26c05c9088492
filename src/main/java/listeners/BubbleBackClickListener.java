/*
 * Serves two screens by kind: kind 2 is the level's back button, and any other kind flips the
 * ruler between its normal and upside-down orientation and saves the choice.
 */
package listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import melvavan.bubblelevel.level.leveler.activities.BubbleActivity;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

public final class BubbleBackClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind; // 2=bubble back 3=ruler turn

    public BubbleBackClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: // level's back button, the same as a back press
                // Kind 2 must be built with a BubbleActivity and other kinds with a RulerActivity,
                // or the cast throws.
                BubbleActivity bubbleActivity = (BubbleActivity) activity;
                bubbleActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default: // turns the ruler round
                RulerActivity rulerActivity = (RulerActivity) activity;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(rulerActivity);
                // isLandscape defaults to true, so the first tap stores false and turns the root
                // 180 degrees; the next tap stores true and sets it back to 0.
                boolean landscape = !preferences.getBoolean("isLandscape", true);
                preferences.edit().putBoolean("isLandscape", landscape).apply();
                rulerActivity.binding.root.setRotation(landscape ? 0.0f : 180.0f);
                break;
        }
    }
}
