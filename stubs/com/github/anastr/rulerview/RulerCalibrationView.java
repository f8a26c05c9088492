// Stand-in for the calibration ruler view library: the app's own ruler, whose spacing is the
// display's real size times the coefficient; dragging along it stretches or shrinks it.
package com.github.anastr.rulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import melvavan.bubblelevel.level.leveler.utils.RulerBackView;

public class RulerCalibrationView extends RulerBackView {
    private float coefficient = 1.0f;
    private float dragStartY;
    private float dragStartCoefficient;

    public RulerCalibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCalibCM(boolean cm) {
        setInches(!cm);
        invalidate();
    }

    @Override
    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
        super.setCoefficient(coefficient);
        invalidate();
    }

    public float getCoefficient() {
        return coefficient;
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
