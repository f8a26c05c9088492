/*
 * Switches the ruler to centimetres on a tap; selectUnit is shared with InchesClickListener, which
 * passes true. It persists the unit, redraws the ruler, and swaps the two unit buttons'
 * backgrounds and text colours.
 */
package ruler;

import android.preference.PreferenceManager;
import android.view.View;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.RulerActivity;

/**
 * The ruler's cm button: stores centimetres and restyles the ruler and the unit buttons.
 */
public final class CmClickListener implements View.OnClickListener {
    public final RulerActivity activity;
    public final int kind;

    public CmClickListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        selectUnit(activity, false);
    }

    /** Stores "measurement" and gives the chosen unit's button the selected look. */
    static void selectUnit(RulerActivity activity, boolean inches) {
        // measurement is true for inches and false for centimetres.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("measurement", inches).apply();
        activity.rulerBackView.setInches(inches);
        // Needed because setInches only stores the flag and does not redraw.
        activity.rulerBackView.invalidate();
        int selected = activity.getResources().getColor(R.color.selected_text);
        int unselected = activity.getResources().getColor(R.color.gray);
        // Each button gets the opposite look of the other, so exactly one shows as selected.
        activity.binding.cmLayout.setBackgroundResource(inches ? R.drawable.ruler_button_unselected : R.drawable.ruler_button_back);
        activity.binding.cmTxt.setTextColor(inches ? unselected : selected);
        activity.binding.inchesLayout.setBackgroundResource(inches ? R.drawable.ruler_button_back : R.drawable.ruler_button_unselected);
        activity.binding.inchTxt.setTextColor(inches ? selected : unselected);
    }
}
