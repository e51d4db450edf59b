package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SelfDrawTableHandler;

/**
 * A table that draws itself: optional column names in a header row, then one row per value row,
 * each cell in its own colour, the columns of equal width, rows parted by divider lines.
 * setValues may be called from any thread; the redraw is posted to the view's handler.
 */
public class AndroidSelfDrawTable extends View {

    /** The data ids whose values fill the columns; set by subclasses in initTable. */
    protected int[] fieldIds;

    /** Labels a subclass puts in front of its rows. */
    protected String[] rowLabels;

    /** Border and divider lines. */
    protected Paint tablePaint;

    protected boolean showHeader;

    protected int dividerWidth;

    protected int rowCount;

    protected int rowHeight;

    private Paint textPaint;

    private String[] columnNames;

    private String[][] values = new String[0][];

    private int[][] colors = new int[0][];

    private Handler refreshHandler;

    public AndroidSelfDrawTable(Context context) {
        super(context);
        initTable();
    }

    public AndroidSelfDrawTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTable();
    }

    public AndroidSelfDrawTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTable();
    }

    /**
     * Sets up the paints and the row height from the text size.
     */
    protected void initTable() {
        tablePaint = new Paint();
        tablePaint.setStyle(Paint.Style.STROKE);
        tablePaint.setStrokeWidth(1);
        tablePaint.setColor(0xff323232);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        rowHeight = (int) Math.ceil(fm.descent - fm.top) + 8;
        dividerWidth = 1;
        refreshHandler = new SelfDrawTableHandler(this);
    }

    public static void handleRefresh(AndroidSelfDrawTable table) {
        table.requestLayout();
        table.invalidate();
    }

    public String[][] getValues() {
        return values;
    }

    public int[][] getColors() {
        return colors;
    }

    /**
     * values[row][column] with its colours colors[row][column].
     */
    public void setValues(String[][] values, int[][] colors) {
        synchronized (this) {
            this.values = values;
            this.colors = colors;
            rowCount = values.length;
        }
        refreshHandler.sendEmptyMessage(1);
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
        refreshHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int headerHeight = showHeader ? rowHeight + dividerWidth : 0;
        int height;
        synchronized (this) {
            height = headerHeight + rowCount * (rowHeight + dividerWidth);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            drawTable(canvas, showHeader ? rowHeight : 0, 0, getWidth());
        }
    }

    /**
     * Draws the header (headerHeight high, when shown) and the rows below it, starting offset
     * pixels from the left, in the given width.
     */
    protected void drawTable(Canvas canvas, int headerHeight, int offset, int width) {
        int columns = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                columns = Math.max(columns, values[i].length);
            }
        }
        if (showHeader && columnNames != null) {
            columns = Math.max(columns, columnNames.length);
        }
        int y = 0;
        if (showHeader) {
            if (columnNames != null) {
                textPaint.setColor(Color.LTGRAY);
                drawRow(canvas, columnNames, null, offset, width, columns, y, headerHeight);
            }
            y += headerHeight + dividerWidth;
        }
        for (int r = 0; r < rowCount && r < values.length; r++) {
            drawRow(canvas, values[r], r < colors.length ? colors[r] : null, offset, width, columns, y, rowHeight);
            y += rowHeight + dividerWidth;
            if (r < rowCount - 1) {
                canvas.drawLine(offset, y - dividerWidth, width, y - dividerWidth, tablePaint);
            }
        }
        canvas.drawRect(offset, 0, width - 1, Math.max(y - dividerWidth, 0), tablePaint);
    }

    private void drawRow(Canvas canvas, String[] cells, int[] cellColors, int offset, int width,
            int columns, int top, int height) {
        if (cells == null || columns == 0) {
            return;
        }
        int cellWidth = (width - offset) / columns;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + (height - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int c = 0; c < cells.length; c++) {
            if (cells[c] == null) {
                continue;
            }
            if (cellColors != null && c < cellColors.length) {
                textPaint.setColor(cellColors[c]);
            }
            canvas.drawText(cells[c], offset + cellWidth * c + cellWidth / 2f, baseline, textPaint);
        }
    }
}
