/*
 * Holds the language screen's views, a back image, a done label and the list of languages, so the
 * activity reads them from one object.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_language that LanguageActivity keeps.
 */
public final class LanguageBinding {
    public final ConstraintLayout root;
    public final ImageView backImg;
    public final TextView doneTxt;
    public final RecyclerView languageRecycler;

    /**
     * Stores the given references as they are, without lookup or null checks.
     */
    public LanguageBinding(ConstraintLayout root, ImageView backImg, TextView doneTxt, RecyclerView languageRecycler) {
        this.root = root;
        this.backImg = backImg;
        this.doneTxt = doneTxt;
        this.languageRecycler = languageRecycler;
    }
}
