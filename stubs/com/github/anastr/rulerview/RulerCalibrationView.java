// Stand-in for the calibration ruler view library: a ruler along the left edge whose spacing is
// the display's real size times the coefficient; dragging along it stretches or shrinks it.
package com.github.anastr.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerCalibrationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cm = true;
    private float coefficient = 1.0f;
    private float dragStartY;
    private float dragStartCoefficient;

    public RulerCalibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCalibCM(boolean cm) {
        this.cm = cm;
        invalidate();
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
        invalidate();
    }

    public float getCoefficient() {
        return coefficient;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int perUnit = cm ? 10 : 8;
        float step = getResources().getDisplayMetrics().ydpi / (cm ? 25.4f : 8f) * coefficient;
        float unitLength = getWidth() / 3f;
        for (int i = 0; i * step <= getHeight(); i++) {
            float length = i % perUnit == 0 ? unitLength : i % (perUnit / 2) == 0 ? unitLength * 0.7f : unitLength * 0.4f;
            canvas.drawLine(0, i * step, length, i * step, paint);
            if (i % perUnit == 0) {
                canvas.drawText(String.valueOf(i / perUnit), unitLength + 8, i * step + paint.getTextSize() / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartCoefficient = coefficient;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The mark under the finger follows it: the scale grows by the ratio of the distances from the top.
                if (dragStartY > 0 && event.getY() > 0) {
                    setCoefficient(dragStartCoefficient * event.getY() / dragStartY);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
