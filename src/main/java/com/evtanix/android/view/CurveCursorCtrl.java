package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cross-hair over a curve: a vertical line at the cursor's x and a horizontal one at its y;
 * nothing while x is negative.
 */
public class CurveCursorCtrl extends View {

    private float pointX = -1;

    private int pointY = -1;

    private final Paint paint = new Paint();

    public CurveCursorCtrl(Context context) {
        super(context);
        paint.setColor(0xffc0c0c0);
    }

    public CurveCursorCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffc0c0c0);
    }

    public void setPoint(float x, int y) {
        pointX = x;
        pointY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointX < 0) {
            return;
        }
        canvas.drawLine(pointX, 0, pointX, getHeight(), paint);
        if (pointY >= 0) {
            canvas.drawLine(0, pointY, getWidth(), pointY, paint);
        }
    }
}
