/*
 * Records the orientation radio choice in activity.enabled and recolors the two buttons:
 * rbListView7 sets it true and highlights reverseButton, while rbListView8 sets it false and
 * highlights radioButton. SettingOrientationClickListener later saves the enabled value.
 */
package ui.handlers;

import android.widget.RadioGroup;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

public final class OrientationRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final int selectedColor;
    public final int unselectedColor;

    public OrientationRadioListener(SettingActivity activity, int selectedColor, int unselectedColor) {
        this.activity = activity;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        {
            // Any other checked id leaves the flag and both colors unchanged.
            if (checkedId == R.id.rbListView7) {
                activity.enabled = true;
                activity.reverseButton.setTextColor(selectedColor);
                activity.radioButton.setTextColor(unselectedColor);
            }
            else if (checkedId == R.id.rbListView8) {
                activity.enabled = false;
                activity.reverseButton.setTextColor(unselectedColor);
                activity.radioButton.setTextColor(selectedColor);
            }
        }
    }
}
