/*
 * Builds the ruler-orientation dialog on each tap and parks it and its radio views on
 * SettingActivity, where OrientationRadioListener and SettingOrientationClickListener reach them.
 * The saved isLandscape choice is preselected, and the save button's listener stores the new one.
 */
package settings;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

import ui.handlers.OrientationRadioListener;
import ui.handlers.SettingOrientationClickListener;

/**
 * The ruler-orientation row: a dialog to choose landscape or reverse, saved by its button.
 */
public final class RulerOrientationClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public RulerOrientationClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_ruler_orientation);
        // A new Dialog is made per tap, and the activity fields then point at the newest one.
        activity.dialog = dialog;
        activity.radioGroup = dialog.findViewById(R.id.orientationGroup);
        // OrientationRadioListener colours reverseButton for rbListView7 and radioButton for rbListView8.
        activity.reverseButton = dialog.findViewById(R.id.rbListView7);
        activity.radioButton = dialog.findViewById(R.id.rbListView8);
        // Unset isLandscape counts as true, matching the ruler's own default, so rbListView7 is
        // checked on first use.
        boolean landscape = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isLandscape", true);
        // Registered before the check, so the saved choice is highlighted and sets enabled.
        activity.radioGroup.setOnCheckedChangeListener(new OrientationRadioListener(activity,
                activity.getResources().getColor(R.color.switchOnColor), activity.getResources().getColor(R.color.gray)));
        activity.radioGroup.check(landscape ? R.id.rbListView7 : R.id.rbListView8);
        // This listener gets only the activity, so it reaches the dialog and radio views through
        // the fields set above.
        dialog.findViewById(R.id.saveButton).setOnClickListener(new SettingOrientationClickListener(activity));
        dialog.show();
    }
}
