/*
 * Parses names and angle texts once in the constructor into parallel arrays. onDraw then draws
 * them as a pie filling the largest centred square. Each positive angle becomes a filled wedge,
 * starting at 12 o'clock and moving clockwise, coloured by its index. Its name is centred at sixty
 * percent of the radius along the wedge's middle angle. Angles are used as given in degrees;
 * nothing scales them to a full circle. The paints and the oval are created once and reused on
 * every draw.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Pie chart of the fund distribution. data[0] holds the slice names and data[1] their angles in
 * degrees as text; the slices are drawn clockwise from 12 o'clock, each with its name at the
 * middle of its arc. An angle that is not a number counts as 0.
 */
public class PieView extends View {

    /**
     * Colours cycle by slice index, so the eighth slice (index 7) reuses the first colour.
     */
    private static final int[] sliceColors = {
        0xffe94b3b, 0xfff5a623, 0xfff8e71c, 0xff7ed321, 0xff4a90e2, 0xff9b59b6, 0xff50e3c2
    };

    private String[] names;

    private int[] angles;

    private Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF oval = new RectF();

    public PieView(Context context, String[][] data) {
        super(context);
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        // The slice count comes from data[1] alone; a missing or shorter data[0] leaves the
        // unmatched names null, and those slices are drawn without a label.
        int count = data != null && data.length > 1 && data[1] != null ? data[1].length : 0;
        names = new String[count];
        angles = new int[count];
        for (int i = 0; i < count; i++) {
            names[i] = data[0] != null && i < data[0].length ? data[0][i] : null;
            try {
                // Leading and trailing spaces are trimmed, so " 90 " gives 90. Catching Exception
                // also turns a null text into 0, not only a non-number.
                angles[i] = Integer.parseInt(data[1][i].trim());
            } catch (Exception e) {
                angles[i] = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pie uses the smaller side. For example, a 300x200 view gives radius 100 centred at
        // (150, 100). Before layout the size is 0, and nothing is drawn.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float radius = size / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Android measures arc angles clockwise from 3 o'clock, so -90 starts at 12 o'clock.
        float start = -90;
        for (int i = 0; i < angles.length; i++) {
            // A zero or negative slice is skipped without advancing start, so it takes no room in
            // the pie.
            if (angles[i] <= 0) {
                continue;
            }
            // The colour follows the data index, not the count of drawn slices, so a skipped slice
            // still uses up its colour.
            slicePaint.setColor(sliceColors[i % sliceColors.length]);
            canvas.drawArc(oval, start, angles[i], true, slicePaint);
            if (names[i] != null) {
                // For start -90 and angle 90, the middle is -45 degrees, which puts the label up
                // and to the right of the centre.
                double middle = Math.toRadians(start + angles[i] / 2f);
                float tx = (float) (cx + radius * 0.6 * Math.cos(middle));
                // Subtracting half of ascent plus descent moves the baseline so that the text is
                // centred vertically on the label point.
                float ty = (float) (cy + radius * 0.6 * Math.sin(middle)) - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(names[i], tx, ty, textPaint);
            }
            start += angles[i];
        }
    }
}
