/*
 * Holds the main screen's views, including the level and ruler images, the settings button and the
 * pro layout, so MainActivity reaches them through one object.
 */
package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_main that MainActivity keeps.
 */
public final class MainBinding {
    public final ConstraintLayout root;
    public final ImageView levelMain;
    public final ImageView levelTxt;
    public final ConstraintLayout mainContainer;
    public final ConstraintLayout proLayout;
    public final ImageView rulerMain;
    public final ImageView settingGo;

    /**
     * Keeps the references passed in unchanged; callers must pass views already found in the
     * inflated layout.
     */
    public MainBinding(ConstraintLayout root, ImageView levelMain, ImageView levelTxt, ConstraintLayout mainContainer,
                       ConstraintLayout proLayout, ImageView rulerMain, ImageView settingGo) {
        this.root = root;
        this.levelMain = levelMain;
        this.levelTxt = levelTxt;
        this.mainContainer = mainContainer;
        this.proLayout = proLayout;
        this.rulerMain = rulerMain;
        this.settingGo = settingGo;
    }
}
