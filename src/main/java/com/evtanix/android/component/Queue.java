/*
 * Draws the entries of a Vector of String pairs in a four-column grid, row by row, each size
 * right-aligned in its cell. The height is measured from the number of rows needed. setValues
 * swaps in the data and triggers both a new layout and a redraw, because the row count can change
 * the height. Colour is chosen per entry from its flag.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Vector;

/**
 * 委托队列: the orders queued at the best price of one side, drawn as a grid of their sizes in
 * lots. Each entry is {size, flag}; flag "1" marks a large order, drawn highlighted.
 */
public class Queue extends View {

    /**
     * The number of cells in each row; the measuring and drawing code both depend on this value.
     */
    private static final int COLUMNS = 4;

    private static final int NORMAL_COLOR = 0xffbdbebd;

    private static final int LARGE_COLOR = 0xffffcc00;

    private Vector values;

    private Paint paint;

    private int cellHeight;

    public Queue(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One text line from the font's top to its descent, plus 4 pixels of spacing.
        cellHeight = (int) Math.ceil(fm.descent - fm.top) + 4;
    }

    /**
     * The entries to show; null shows none.
     */
    public void setValues(Vector values) {
        this.values = values;
        // A new entry count can change the row count, and so the measured height, so a redraw
        // alone is not enough.
        requestLayout();
        invalidate();
    }

    private int rows() {
        int n = values == null ? 0 : values.size();
        // Rounds the division up. For example, 9 entries give (9 + 3) / 4 = 3 rows.
        return (n + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves at least one row, so an empty or null list still keeps one line of height.
        int height = Math.max(1, rows()) * cellHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer division, so any leftover pixels stay unused at the right edge.
        int cellWidth = width / COLUMNS;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < values.size(); i++) {
            String[] entry = (String[]) values.get(i);
            paint.setColor("1".equals(entry[1]) ? LARGE_COLOR : NORMAL_COLOR);
            // Right-aligned text is anchored 2 pixels inside the cell's right edge. For example,
            // entry 5 goes in column 1, with x = left padding + 2 * cellWidth - 2.
            float x = getPaddingLeft() + cellWidth * (i % COLUMNS + 1) - 2;
            // Entry 5 is in row 1. Subtracting fm.top, which is negative, lowers the baseline so
            // that the text's top sits 2 pixels below the row's top.
            float y = getPaddingTop() + cellHeight * (i / COLUMNS) - fm.top + 2;
            canvas.drawText(entry[0], x, y, paint);
        }
    }
}
