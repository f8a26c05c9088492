/*
 * Draws ruler ticks from the top margin down to the bottom edge, one per millimetre or sixteenth
 * inch, with tick length showing rank. Callers set margin, unit and coefficient and must then call
 * invalidate, since the setters don't redraw.
 */
package melvavan.bubblelevel.level.leveler.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A real-size ruler along the left edge of the screen, from marginPx below the top: millimetres
 * with longer half-centimetre and numbered centimetre ticks, or sixteenths of an inch with
 * numbered inches. The scale comes from the display's dpi times the calibration coefficient.
 */
public class RulerBackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float marginPx;
    private boolean inches;
    private float coefficient = 1.0f;

    public RulerBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMarginPx(float marginPx) {
        this.marginPx = marginPx;
    }

    public void setInches(boolean inches) {
        this.inches = inches;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dpi = getResources().getDisplayMetrics().ydpi;
        // Ticks per unit and the distance between two ticks, in pixels.
        int perUnit = inches ? 16 : 10;
        // At 420 ydpi a millimetre step is 420/25.4, about 16.5 px, and a coefficient of 1.1 makes
        // it about 18.2 px; the coefficient must stay above zero, or y never moves and the loop
        // never ends.
        float step = (inches ? dpi / 16f : dpi / 25.4f) * coefficient;
        // Full ticks span a quarter of the width; the number sits 8 px to their right, lowered by
        // half the text size to centre on the tick.
        float unitLength = getWidth() / 4f;
        for (int i = 0; marginPx + i * step <= getHeight(); i++) {
            float y = marginPx + i * step;
            float length;
            if (i % perUnit == 0) {
                length = unitLength;
                canvas.drawText(String.valueOf(i / perUnit), unitLength + 8, y + paint.getTextSize() / 2, paint);
            } else if (i % (perUnit / 2) == 0) {
                length = unitLength * 0.7f;
            } else if (inches && i % 4 == 0) {
                length = unitLength * 0.55f;
            } else if (inches && i % 2 == 0) {
                length = unitLength * 0.45f;
            } else {
                length = unitLength * 0.35f;
            }
            canvas.drawLine(0, y, length, y, paint);
        }
    }
}
