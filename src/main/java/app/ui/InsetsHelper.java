/*
 * Pads contentView down by the top system inset and footerView up by the bottom one, keeping each
 * view's other three padding sides.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps content clear of the system bars: the top inset above contentView, the bottom one below
 * footerView.
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void applyInsets(View contentView, View footerView, View view, WindowInsets insets) {
        // Sets the padding rather than adding to it, so each insets pass overwrites the last
        // instead of stacking.
        contentView.setPadding(contentView.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                contentView.getPaddingRight(), contentView.getPaddingBottom());
        footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(),
                footerView.getPaddingRight(), insets.getSystemWindowInsetBottom());
    }
}
