/*
 * Draws a grey outline and row minus one evenly spaced horizontal lines that split the view into
 * rows.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame behind a curve, split into rows by horizontal lines (2 rows, or 3 for the market
 * barometer).
 */
public class CurveGrid extends View {

    private int row = 2;

    private final Paint paint = new Paint();

    public CurveGrid(Context context) {
        super(context);
        paint.setColor(0xff404040);
        paint.setStyle(Paint.Style.STROKE);
    }

    public CurveGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff404040);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRow(int row) {
        // Redraws only when the row count actually changes.
        if (this.row != row) {
            this.row = row;
            invalidate();
        }
    }

    public int getRow() {
        return row;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting one keeps the right and bottom strokes inside the view.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        canvas.drawRect(0, 0, w, h, paint);
        for (int i = 1; i < row; i++) {
            // With h = 299 and row = 3, lines fall at about 99.7 and 199.3.
            float y = (float) h * i / row;
            canvas.drawLine(0, y, w, y, paint);
        }
    }
}
