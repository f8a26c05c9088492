/*
 * Computes the screen rect of a sliding indicator item. setProgress supplies the scroll progress
 * and setRadius supplies the travel distance, and computeRect shifts both edges of one reused
 * RectF by progress times radius. The width comes from setIndicatorWidth, or from the shape size
 * when that width is zero. Spacing and scale come from styleParams.style, and the selection
 * callbacks do nothing.
 */
package app.indicator;

import android.graphics.RectF;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import params.IndicatorAnimation;
import params.Style;
import params.StyleParams;

// Drawer that moves the item rect by the scroll progress
public final class ScaleIndicatorDrawer implements IndicatorDrawer {
    /**
     * The same RectF is returned by every computeRect call, so a rect a caller keeps changes on
     * the next call.
     */
    public final RectF rect;
    public final StyleParams styleParams;
    public float indicatorWidth;
    public float progress;

    public float radius;

    public ScaleIndicatorDrawer(StyleParams styleParams) {
        Intrinsics.checkNotNullParameter(styleParams, "styleParams");
        this.styleParams = styleParams;
        this.rect = new RectF();
    }

    @Override
    public IndicatorAnimation createAnimation(int position) {
        return styleParams.style.createAnimation();
    }

    @Override
    public void setProgress(int position, float progress) {
        this.progress = progress;
    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public void onDeselected(int position) {
    }

    // Spacing of scalable styles, zero for other styles
    @Override
    public int getSpacing(int position) {
        Style style = styleParams.style;
        Objects.requireNonNull(style);
        // Styles other than Scalable give 0. requireNonNull makes a null style throw
        // NullPointerException instead of returning 0.
        return style instanceof Style.Scalable ? ((Style.Scalable) style).spacing : 0;
    }

    @Override
    public int getItemSize(int position) {
        Style style = styleParams.style;
        return style.getItemSize();
    }

    // Item rect moved by progress * radius, kept between 0 and radius
    @Override
    public RectF computeRect(float centerX, float centerY) {
        // A width of exactly 0, the default before setIndicatorWidth is called, falls back to the
        // shape's width.
        boolean wrapViewPort = indicatorWidth == 0;
        float width = wrapViewPort ? styleParams.shape.getSize().getWidth() : indicatorWidth;
        float height = styleParams.shape.getSize().getHeight();

        // The left offset is floored at 0 and the right offset is capped at radius. With radius
        // 20, width 10 and centerX 100, progress 0.5 gives left 105 and right 115, and progress 1
        // gives left 115 and right 125.
        rect.left = centerX + (progress * radius < 0 ? 0 : progress * radius) - width / 2;
        rect.top = centerY - height / 2f;
        rect.right = centerX + (progress * radius > radius ? radius : progress * radius) + width / 2;
        rect.bottom = centerY + height / 2f;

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
    public void setRadius(float indicatorIncreasePx) {
        radius = indicatorIncreasePx;
    }

    @Override
    public void setIndicatorWidth(float width) {
        indicatorWidth = width;
    }
}
