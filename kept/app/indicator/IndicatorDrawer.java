package app.indicator;

import android.graphics.RectF;

import params.IndicatorAnimation;

/**
 * Base drawer for the items of an indicator
 * */
public interface IndicatorDrawer {
    /**
     * Stores the scroll progress for the given position
     */
    void setProgress(int position, float progress);

    IndicatorAnimation createAnimation(int position);

    void onSelected(int position);

    void onDeselected(int position);

    /**
     * Width of the item rect; zero keeps the width given by the style
     */
    default void setIndicatorWidth(float width) {
    }

    /**
     * Computes the item rect around the given center
     *
     * @param centerY vertical center
     * @param centerX horizontal center
     */
    RectF computeRect(float centerX, float centerY);

    int getSpacing(int adapterPosition);

    int getItemSize(int position);

    float getScaleFactor(int position);

    /**
     * Maximum distance the item rect moves while scrolling
     */
    default void setRadius(float indicatorIncreasePx) {
    }
}
