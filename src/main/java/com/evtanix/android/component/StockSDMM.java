/*
 * Draws a ten-row table in two halves, each with two values per row, on either side of a narrow
 * shaded middle column that holds a row label. receive() takes 40 fields from a DataMessage, the
 * first 20 for the left half and the last 20 for the right, two per row, and posts a redraw.
 * onMeasure sizes the view to exactly ten rows using the same row height as onDraw. The state
 * field ties clear() to foreground and background calls, holding a clear back until the next
 * onForeground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class StockSDMM extends View implements PageLifecycle, RequestChannel {

    private Credentials stockInfo;
    /**
     * Always ten rows of two entries. resetValues() sets them at construction, and receive()
     * replaces them with ten rows built from the 40 field ids.
     */
    private String[][] leftValues;
    private String[][] rightValues;
    private int[][] leftColors;
    private int[][] rightColors;

    /**
     * 0 until the first lifecycle call, 1 after onForeground and 3 after onBackground. It becomes
     * 2 when clear() runs while in state 3.
     */
    private int state;

    /**
     * Read in pairs. Indices 2k and 2k+1 fill left row k, and indices 20+2k and 21+2k fill right
     * row k.
     */
    private static final int[] fieldIds = {0x78, 0x79, 0x74, 0x75, 0x70, 0x71, 0x6c, 0x6d, 0x68, 0x69, 0x9c, 0x9d, 0x98,
            0x99, 0x22, 0x23, 0x20, 0x21, 0x1e, 0x1f, 0x76, 0x77, 0x72, 0x73, 0x6e, 0x6f, 0x6a, 0x6b, 0x66, 0x67, 0x9a,
            0x9b, 0x96, 0x97, 0x1c, 0x1d, 0x1a, 0x1b, 0x18, 0x19};

    public StockSDMM(Context context) {
        this(context, null);
    }

    public StockSDMM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockSDMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // textPaint already exists here, even though it is declared further down, because field
        // initialisers run before the constructor body.
        textPaint.setColor(Color.WHITE);
        float density = this.getResources().getDimension(R.dimen.development_define_13);
        textPaint.setTextSize(density);
        textPaint.setAntiAlias(true);
        // With placeholders set up front, onDraw has ten rows to draw before any data arrives.
        resetValues();
    }

    /**
     * Fills all ten rows with placeholder text and the default colour.
     */
    private void resetValues() {
        String placeholder = "--";
        leftValues = new String[][]{{placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}};
        rightValues = new String[][]{{placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}, {placeholder, placeholder}};
        leftColors = new int[][]{{Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE},
                {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE},
                {Color.WHITE, Color.WHITE}};
        rightColors = new int[][]{{Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE},
                {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE}, {Color.WHITE, Color.WHITE},
                {Color.WHITE, Color.WHITE}};
    }

    /**
     * Measures from the top of the tallest glyph to the bottom of the descenders, rounded up.
     */
    private int getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
    }

    Paint textPaint = new Paint();

    private void drawDashedLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        float strokeWidth = 0.8f;
        paint.setStrokeWidth(strokeWidth);
        // 消除锯齿
        paint.setAntiAlias(true);
        paint.setColor(0xFF444444);
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        // 虚线的画法
        PathEffect effect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        paint.setPathEffect(effect);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();

        // The middle column takes 11/160 of the inner width. For example, width 320 gives 22, so
        // each half spans (320 - 22) / 2 = 149 pixels.
        int centerWidth = width * 11 / 160;
        // Text height plus 5, the same formula onMeasure uses, so ten rows fill the measured
        // height exactly.
        int rowHeight = getTextHeight(textPaint) + 4 + 1;

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0x777C7D7C);
        linePaint.setStyle(Paint.Style.FILL);

        if (leftValues == null || leftValues.length < 1) {
            return;
        }
        // draw the sell / buy labels
        Paint textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        textPaint1.setColor(0xFF232323);
        textPaint1.setTextSize(this.getResources().getDimension(R.dimen.development_define_18));
        textPaint1.setStyle(Paint.Style.STROKE);
        textPaint1.setTextAlign(Paint.Align.CENTER);
        // Each side label sits a quarter of the side width in from its outer edge; with width 320
        // that is 74 pixels. Its y is rowHeight * 5 without paddingTop.
        canvas.drawText("卖", paddingLeft + (width - centerWidth) / 4, rowHeight * 5 + getTextHeight(textPaint1) / 4, textPaint1);
        canvas.drawText("买", paddingLeft + width - (width - centerWidth) / 4, rowHeight * 5 + getTextHeight(textPaint1) / 4, textPaint1);

        // row labels are circled digits counting down from ten
        for (int i = 0, ch = 9321; i < leftValues.length; i++) {

            for (int j = 0; j < leftValues[i].length; j++) {

                // In the left half, column 0 sits at the outer edge and column 1 against the
                // middle. The right half mirrors this. Each value next to the middle column is 10
                // pixels away from it.
                if (j == 0) {
                    //left column
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setColor(leftColors[i][j]);
                    // paddingTop serves as the top of the current row. The baseline is 7 pixels
                    // above the row's bottom.
                    canvas.drawText(leftValues[i][j], paddingLeft, paddingTop + rowHeight - 1 - 2 - 4, textPaint);

                    textPaint.setColor(rightColors[i][j]);
                    canvas.drawText(rightValues[i][j], paddingLeft + (width + centerWidth) / 2 + 10, paddingTop + rowHeight - 1 - 2 - 4, textPaint);


                } else if (j == leftValues[i].length - 1) {
                    //right column
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    textPaint.setColor(leftColors[i][j]);
                    canvas.drawText(leftValues[i][j], paddingLeft + (width - centerWidth) / 2 - 10, paddingTop + rowHeight - 1 - 2 - 4, textPaint);

                    textPaint.setColor(rightColors[i][j]);
                    canvas.drawText(rightValues[i][j], paddingLeft + width, paddingTop + rowHeight - 1 - 2 - 4, textPaint);

                }
            }

            // The middle rectangle is filled one row at a time, so the shaded column is as tall as
            // the rows drawn.
            Rect rect = new Rect(paddingLeft + (width - centerWidth) / 2, paddingTop,
                    paddingLeft + (width + centerWidth) / 2, paddingTop + rowHeight);
            canvas.drawRect(rect, linePaint);

            //draw middle character
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(0xFFD3D3D3);
            // ch drops by one per row, so row i shows the character with code point 9321 - i.
            canvas.drawText((char) ch + "", paddingLeft + width / 2, paddingTop + rowHeight - 1 - 2 - 4, textPaint);
            ch--;
            paddingTop += rowHeight;

            // draws dash line.
            drawDashedLine(canvas, paddingLeft, paddingTop - 1 + 0.5f, paddingLeft + width, paddingTop - 1 + 0.5f);

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {

        // A clear received while in the background is applied now, before state returns to 1.
        if (state == 2) {
            resetAndRedraw();
        }
        state = 1;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the spec size whatever its mode. Height ignores the spec and always fits ten
        // rows plus vertical padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //10 rows
        int height = 10 * (getTextHeight(textPaint) + 4 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }


    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

        InstanceIdPool.unregister(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam pRuntimeParam) {

        if (pRuntimeParam != null) {
            Object paramValue = pRuntimeParam.getValue();
            if (paramValue != null && paramValue instanceof Credentials) {
                this.stockInfo = (Credentials) paramValue;
            }
        }
    }

    @Override
    public void receive(CachedItem pOb) {

        int length = fieldIds.length;

        if (pOb != null && (pOb instanceof DataMessage)) {
            //check class type
            DataMessage dataMessage = (DataMessage) pOb;

            String[][] data = new String[length][];
            int[][] colors = new int[length][];
            int j = 0;
            for (int len = length; j < len; j++) {
                //check array
                data[j] = dataMessage.getData(fieldIds[j]);
                colors[j] = dataMessage.getDataColor(fieldIds[j]);
                // A missing field becomes a one-element array in white, so every index read below
                // exists. Only element 0 of each field is used.
                if (data[j] == null) {
                    data[j] = new String[1];
                    data[j][0] = "";
                }
                if (colors[j] == null) {
                    colors[j] = new int[1];
                    colors[j][0] = Color.WHITE;
                }
            }

            // length / 4 gives 10 rows, and data.length / 2 = 20 is where the right half starts.
            // For example, k = 3 reads indices 6 and 7 for the left half and 26 and 27 for the
            // right.
            leftValues = new String[length / 4][2];
            rightValues = new String[length / 4][2];
            leftColors = new int[length / 4][2];
            rightColors = new int[length / 4][2];

            int k = 0;
            for (int len = leftValues.length; k < len; k++) {

                leftValues[k][0] = data[k * 2][0];
                leftValues[k][1] = data[k * 2 + 1][0];
                rightValues[k][0] = data[data.length / 2 + k * 2][0];
                rightValues[k][1] = data[data.length / 2 + k * 2 + 1][0];

                leftColors[k][0] = colors[k * 2][0];
                leftColors[k][1] = colors[k * 2 + 1][0];
                rightColors[k][0] = colors[data.length / 2 + k * 2][0];
                rightColors[k][1] = colors[data.length / 2 + k * 2 + 1][0];
            }

            //refresh views
            postInvalidate();
        }


    }

    @Override
    public void request() {
        if (stockInfo != null && this.getVisibility() == View.VISIBLE) {
            String code = stockInfo.stockCode;
            if (code != null && !"".equals(code)) {
                String param = "\r\nstockcode=" + code;
                // Sent only while visible with a non-empty code and once an id was allocated.
                int id = getSessionId();
                if (id != -1) {
                    ServiceFacade.sendRequestWithText(2205, 1275, id, param);
                }
            }
        }
    }

    private int getSessionId() {
        try {
            return InstanceIdPool.allocateId(this);
        } catch (RequestException requestException) {
            requestException.printStackTrace();
        }
        return -1;
    }

    public int OnNotifyProcess(String pValue) {
        return 0;
    }

    private void resetAndRedraw() {
        resetValues();
        postInvalidate();
    }

    public void clear() {

        // In the foreground the placeholders show at once. In the background only state 2 is
        // recorded, and onForeground resets later.
        if (state == 1) {
            resetAndRedraw();
        } else if (state == 3) {
            state = 2;
        }
    }

    @Override
    public void lock() {


    }

    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void onBackground() {
        // Only the state changes here; nothing else is stopped, and no pending work is cancelled.
        state = 3;
    }

    @Override
    public void unlock() {


    }

}
