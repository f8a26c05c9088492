/*
 * Holds the ruler screen's views for its listeners: the unit buttons that
 * CmClickListener.selectUnit restyles, the back, level, calibrate and settings buttons, and root,
 * which BubbleBackClickListener rotates.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import melvavan.bubblelevel.level.leveler.utils.RulerBackView;

/**
 * Views of activity_ruler that RulerActivity keeps.
 */
public final class RulerBinding {
    public final ConstraintLayout root;
    /**
     * cmLayout with cmTxt and inchesLayout with inchTxt form the two unit buttons; their
     * backgrounds and text colours are swapped together to show the selected unit.
     */
    public final LinearLayout cmLayout;
    public final TextView cmTxt;
    public final TextView inchTxt;
    public final LinearLayout inchesLayout;
    public final ImageView rulerBack;
    public final ImageView rulerBtn;
    public final ImageView rulerCalibrate;
    public final ImageView rulerSettings;
    public final ImageView rulerTwo;
    public final RulerBackView rulerViewBack;

    /**
     * Stores each reference as given, with no lookup or null check.
     */
    public RulerBinding(ConstraintLayout root, LinearLayout cmLayout, TextView cmTxt, TextView inchTxt,
                        LinearLayout inchesLayout, ImageView rulerBack, ImageView rulerBtn, ImageView rulerCalibrate,
                        ImageView rulerSettings, ImageView rulerTwo, RulerBackView rulerViewBack) {
        this.root = root;
        this.cmLayout = cmLayout;
        this.cmTxt = cmTxt;
        this.inchTxt = inchTxt;
        this.inchesLayout = inchesLayout;
        this.rulerBack = rulerBack;
        this.rulerBtn = rulerBtn;
        this.rulerCalibrate = rulerCalibrate;
        this.rulerSettings = rulerSettings;
        this.rulerTwo = rulerTwo;
        this.rulerViewBack = rulerViewBack;
    }
}
