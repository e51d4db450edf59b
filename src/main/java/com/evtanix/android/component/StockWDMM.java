/*
 * Shows a ten-row order book: five sell levels above five buy levels, each row a label and two
 * right-aligned text columns. parseRuntimeParam stores the stock, request() sends a text request
 * for its code, and receive() fills cellTexts and cellColors from a DataMessage using the twenty
 * column ids, then queues a redraw. onDraw sizes the two columns by their widest first entries and
 * draws a divider between sell and buy. The page lifecycle calls drive the state field, so clear()
 * resets to "--" placeholders at once in the foreground and defers the reset until onForeground
 * while in the background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.DebugLog;
import unnamed.RuntimeParam;
import unnamed.Credentials;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.DataMessage;

/**
 * 个股五档买卖盘实时行情
 */
public class StockWDMM extends View implements RequestChannel, PageLifecycle{
    /**
     * Ids are read in pairs: ids 2k and 2k+1 give the two columns of row k of labels, so the order
     * must match labels and the length must stay twice labels.length, because onDraw reads
     * cellTexts[j * 2 + 1] for j up to 9.
     */
    private static final int[] columnIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, // 卖⑤-卖①
            24, 25, 26, 27, 28, 29, 150, 151, 154, 155 // 买①-买⑤
    };

    private static final String[] labels = new String[] { "卖⑤", "卖④", "卖③", "卖②", "卖①", // 卖
            "买①", "买②", "买③", "买④", "买⑤" // 买
    };

    /**
     * 0 until the first onForeground (clear() does nothing then), 1 foreground, 3 background, 2
     * when a clear arrived in the background and the reset waits for onForeground.
     */
    private int state;
    /**
     * One array per column id, but only element [0] of each is drawn; while null, onDraw draws
     * nothing, not even the border.
     */
    private String[][] cellTexts;

    /**
     * Parallel to cellTexts; only the first column takes its colour from here, yet both columns
     * are drawn only when their colour array is non-empty.
     */
    private int[][] cellColors;

    private Credentials stockInfo;

    /**
     * Created on the first draw and reused; its style, colour and alignment are set again before
     * each element because they carry over between draws.
     */
    private Paint paint;

    public StockWDMM(Context context, AttributeSet attr, int id) {
        super(context, attr, id);
    }

    public StockWDMM(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public StockWDMM(Context context) {
        super(context);
    }
    
    @Override
    public void receive(CachedItem response) {

        if (!(response instanceof DataMessage)) {
            return;
        }
        DataMessage dm = (DataMessage) response;

        int colCount = columnIds.length;

        if (cellTexts != null) {
            cellTexts = null;
        }

        if (cellColors != null) {
            cellColors = null;
        }

        // The arrays are replaced, not refilled; a column that comes back null or empty is skipped
        // in onDraw, except in the first row, where the catch in onDraw stops drawing.
        cellTexts = new String[colCount][];
        cellColors = new int[colCount][];

        for (int i = 0; i < colCount; i++) {
            cellTexts[i] = dm.getTexts(columnIds[i]);
            cellColors[i] = dm.getColors(columnIds[i]);
        }

        // postInvalidate queues the redraw on the UI thread from whichever thread delivers the
        // response.
        postInvalidate();
        // Logged under the same two numbers that request() sends with.
        DebugLog.logSpeed(2205, 1211, response.getCount(), 10, "COMPONENT_SHOW_ENTILY");
    }
        
    public void clear() {
        if (state == 1) { // 前台
            resetData();
        } else if (state == 3) { // 后台
            state = 2; // 回到前台时需重置
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void onBackground() {
        state = 3;
    }
    
    @Override
    public void onForeground() {
        // Only a clear that was deferred while in the background triggers a reset here; otherwise
        // the shown data is kept.
        if (state == 2) {
            resetData();
        }
        state = 1;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Releases the id that getComponentId allocated for this view.
        InstanceIdPool.unregister(this);
    }
    
    @Override
    public void request() {
        // Nothing is sent without a stock or with an empty code; for code "600000" the body is
        // "\r\nstockcode=600000".
        if (stockInfo != null) {
            String stockCode = stockInfo.stockCode;
            if (!(stockCode == null || "".equals(stockCode))) {
                String request = "\r\nstockcode=" + stockCode;
                ServiceFacade.sendRequestWithText(2205, 1211, getComponentId(), request);
            }
        }
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param == null) {
            return;
        }

        Object value = param.getValue();
        // A null param or a value of another type leaves the previous stock in place.
        if ((value instanceof Credentials)) {
            this.stockInfo = (Credentials) value;
        }
    }
    

    /**
     * Falls back to 0 when allocation throws, and the request is still sent with that id.
     */
    private int getComponentId() {
        int componentId = 0;
        try {
            componentId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return componentId;
    }
    
    private int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the top of the font to its descent, rounded up, plus two; e.g. top -30.2 and
        // descent 7.9 give ceil(38.1) + 2 = 41.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    
    /**
     * Unlike receive, fills every column with one "--" entry in white, so onDraw draws a full
     * placeholder table.
     */
    private void resetData() {
        cellTexts = new String[][] { { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
                { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
                { "--" }, { "--" } };
        cellColors = new int[][] { { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE },
                { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE },
                { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE }, { Color.WHITE },
                { Color.WHITE }, { Color.WHITE }, { Color.WHITE } };
        postInvalidate();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if ((cellTexts == null) || (cellColors == null)) { // 未加载完数据时不进行绘制
                return;
            }
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int width = getWidth() - left - getPaddingRight();
            int height = getHeight() - top - getPaddingBottom();
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                float textSize = getResources().getDimension(2131230737);
                paint.setTextSize(textSize);
            }

            paint.setStyle(Style.STROKE);
            paint.setColor(0xff323232); // 边框颜色
            int right = left + width;
            canvas.drawRect(left, top, right + 4, top + height, paint);

            // Moves the content one pixel inside the border on each side.
            width -= 2;
            height -= 2;
            left++;
            top++;
            // Integer division leaves any remainder unused at the bottom; e.g. height 305 gives
            // rows of 30.
            int rowHeight = height / labels.length;

            // The widest first entry of each column starts from row 0 and is found across all ten
            // rows; a null in row 0 stops drawing, while a null in a later row just leaves that
            // row out of the search.
            if (cellTexts != null && cellTexts.length >= 2) {
                String colString1 = cellTexts[0][0];
                String colString2 = cellTexts[1][0];
                if (colString1 == null || colString2 == null) {
                    return;
                }

                for (int i = 1; i < labels.length; i++) {
                    String[] txtArray = cellTexts[i * 2];
                    if (txtArray != null && txtArray.length > 0 && txtArray[0] != null
                            && paint.measureText(txtArray[0]) > paint.measureText(colString1)) {
                        colString1 = txtArray[0];
                    }
                    txtArray = cellTexts[i * 2 + 1];
                    if (txtArray != null && txtArray.length > 0 && txtArray[0] != null
                            && paint.measureText(txtArray[0]) > paint.measureText(colString2)) {
                        colString2 = txtArray[0];
                    }
                }

                int colWidth1 = (int) paint.measureText(colString1);
                int colWidth2 = (int) paint.measureText(colString2);
                float labelWidth = paint.measureText(labels[0]);
                // Splits the space right of the label between the two columns in proportion to
                // their widest texts; e.g. width 400, label 40, widths 60 and 30 give 30 * 360 /
                // 90 = 120, so column 1 ends at x 280 and column 2 at 400.
                int col2Left = (int) (colWidth2 * (width - labelWidth) / (colWidth1 + colWidth2));
                // Baseline of the first row, centring the text height in the row; e.g. rowHeight
                // 30 and text height 21 give 25 + top.
                int y = (rowHeight + getTextHeight(paint)) / 2 + top;
                for (int j = 0; j < labels.length; j++) {
                    paint.setColor(0xffbdbebd);// 行情名称字体颜色
                    paint.setStyle(Style.FILL);
                    paint.setTextAlign(Align.LEFT);
                    canvas.drawText(labels[j], left + 2, y, paint);
                    paint.setTextAlign(Align.RIGHT);
                    String[] col1Txt = cellTexts[j * 2];
                    int[] col1Color = cellColors[j * 2];

                    if (col1Txt != null && col1Txt.length > 0 && col1Color != null && col1Color.length > 0) {
                        paint.setColor(col1Color[0]); // col1
                        canvas.drawText(col1Txt[0], width - col2Left, y, paint);
                    }

                    String[] col2Txt = cellTexts[j * 2 + 1];
                    int[] col2Color = cellColors[j * 2 + 1];
                    if (col2Txt != null && col2Txt.length > 0 && col2Color != null && col2Color.length > 0) {
                        paint.setColor(0xff02e2f4); // col2
                        canvas.drawText(col2Txt[0], width, y, paint);
                    }

                    // After row 4 (the last sell row) a line a quarter row below its baseline
                    // separates sell from buy.
                    if (j == 4) {
                        Paint linePaint = new Paint();
                        linePaint.setAntiAlias(true);
                        float f = getResources().getDimension(2131230732);
                        linePaint.setTextSize(f);
                        linePaint.setColor(0xff4b4b4b);
                        linePaint.setFakeBoldText(true);
                        int h = y + rowHeight / 4;
                        canvas.drawLine(left, h, right + 4, h, linePaint);
                    }

                    y += rowHeight;
                }
            }
        } catch (Exception e) {
            // Any exception, such as an empty first column, ends this frame's drawing with a stack
            // trace instead of crashing the view.
            e.printStackTrace();
        }
    }

    public int OnNotifyProcess(String jsonObject) {
        // Returns 0 for any input.
        return 0;
    }

}
