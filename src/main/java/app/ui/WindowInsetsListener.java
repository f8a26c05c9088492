/*
 * Forwards each insets dispatch to InsetsHelper.applyInsets along with the stored content and
 * footer views, then returns the same insets object it received.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener
        implements View.OnApplyWindowInsetsListener
{
    public final View contentView;
    public final View footerView;

    public WindowInsetsListener(View contentView, View footerView)
    {
        this.contentView = contentView;
        this.footerView = footerView;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
    {
        InsetsHelper.applyInsets(contentView, footerView, view, insets);
        return insets;
    }
}
