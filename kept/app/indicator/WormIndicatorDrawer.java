/*
 * Computes the rect of an indicator item that stretches and then catches up during a scroll.
 * setProgress supplies the scroll fraction and setRadius the travel distance. computeRect fills
 * one reused RectF whose right edge moves at twice the progress rate and whose left edge starts
 * moving only after halfway. The width falls back to the shape size when no nonzero indicator
 * width has been set, and spacing and scale come from styleParams.style.
 */
package app.indicator;

import android.graphics.RectF;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import params.IndicatorAnimation;
import params.Style;
import params.StyleParams;

// Drawer that stretches the item rect forward before its left edge follows
public final class WormIndicatorDrawer implements IndicatorDrawer {

    public final RectF rect;
    public final StyleParams styleParams;
    public float indicatorWidth;
    public float progress;
    public float radius;

    public WormIndicatorDrawer(StyleParams styleParams) {
        Intrinsics.checkNotNullParameter(styleParams, "styleParams");
        this.styleParams = styleParams;
        this.rect = new RectF();
    }

    @Override
    public IndicatorAnimation createAnimation(int position) {
        return styleParams.style.createAnimation();
    }


    // Spacing of scalable styles, zero for other styles
    @Override
    public int getSpacing(int position) {
        Style style = styleParams.style;
        Objects.requireNonNull(style);
        // Non-Scalable styles give 0, and a null style throws from requireNonNull.
        return style instanceof Style.Scalable ? ((Style.Scalable) style).spacing : 0;
    }

    @Override
    public int getItemSize(int position) {
        Style style = styleParams.style;
        return style.getItemSize();
    }

    // Right edge moves in the first half of the scroll, left edge in the second half
    @Override
    public RectF computeRect(float centerX, float centerY) {
        // Zero means no width has been set, so the shape's width is used.
        boolean wrapViewPort = indicatorWidth == 0;
        float width = wrapViewPort ? styleParams.shape.getSize().getWidth() : indicatorWidth;
        float height = styleParams.shape.getSize().getHeight();

        this.rect.top = centerY - height / 2.0F;
        // The right offset is progress*radius*2 capped at radius, so it reaches full travel at
        // progress 0.5. With radius 20, width 10 and centerX 100, progress 0.25 gives right 115
        // and progress 0.5 gives 125.
        rect.right = centerX + (progress * radius * 2 > radius ? radius : progress * radius * 2) + width / 2.0F;
        rect.bottom = centerY + height / 2.0F;
        // The left offset is (progress-0.5)*radius*2 floored at 0, so the left edge stays put
        // until halfway. With the same numbers, progress 0.5 gives left 95, stretching the rect to
        // 30 wide. Progress 0.75 gives left 105, and progress 1 gives 115, which brings the width
        // back to 10.
        rect.left = centerX + ((progress - 0.5F) * radius * 2 < 0.0F ? 0.0F : (progress - 0.5F) * radius * 2) - width / 2.0F;

        return rect;
    }

    // Scale factor of scalable styles, zero for other styles
    @Override
    public float getScaleFactor(int position) {
        StyleParams styleParams = this.styleParams;
        Style style = styleParams.style;
        Objects.requireNonNull(style);
        float scaleFactor = style instanceof Style.Scalable ? ((Style.Scalable) style).scaleFactor : 0f;
        return scaleFactor;
    }

    @Override
    public void setProgress(int position, float progress) {
        this.progress = progress;
    }

    @Override
    public void setRadius(float indicatorIncreasePx) {
        radius = indicatorIncreasePx;
    }

    @Override
    public void setIndicatorWidth(float width) {
        indicatorWidth = width;
    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    public void onDeselected(int position) {

    }
}
