/*
 * Shows the same five-sell, five-buy order book as a price picker: besides fetching and drawing,
 * it tracks a touched row, outlines it, and hands that row's first-column text to registered
 * PriceSelectListener objects. setStockInfo stores the stock and drops the selection, request()
 * sends for its code, and receive() fills the cell arrays and marks the data ready, after which
 * touches select rows. clearData, called on inflation, by clear() and by requestStopRealTimeData,
 * restores "--" placeholders and makes touches ignored again. onDraw stores the row height that
 * onTouchEvent uses to map a touch to a row.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.PriceSelectListener;
import unnamed.RequestChannel;
import unnamed.DebugLog;
import unnamed.Credentials;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.DataMessage;

/**
 * 个股五档买卖盘实时行情
 */
public class StockWDMMView extends View implements RequestChannel {
    /**
     * Ids are read in pairs: ids 2k and 2k+1 give the two columns of row k of labels, so the
     * length must stay twice labels.length for onDraw and notifySelectPrice.
     */
    private static final int[] columnIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, // 卖⑤-卖①
            24, 25, 26, 27, 28, 29, 150, 151, 154, 155 // 买①-买⑤
    };
    
    private static final String[] labels = new String[] { 
    	"卖⑤", "卖④", "卖③", "卖②", "卖①", // 卖
        "买①", "买②", "买③", "买④", "买⑤"  // 买
    };

    /**
     * 1 foreground, 3 background, 2 a clear waiting for the foreground. This view gets no
     * background notice, so it stays in the foreground and clear() takes effect at once.
     */
    private int state = 1;
    private String[][] cellTexts;
    private int[][] cellColors;
    private Credentials stockInfo;
    private Paint paint;
    /**
     * Set on each draw and divided into the touch y; before the first draw it is 0, and the float
     * division gives infinity or NaN, which the int cast and clamping turn into row 9 or row 0.
     */
    private int itemHeight;
    
    /**
     * Raw list created on the first add; notifySelectPrice casts it to PriceSelectListener
     * elements.
     */
    private ArrayList listeners;

	/**
	 * -1 means none; otherwise 0 to 9, a row of labels.
	 */
	private int selectedIndex = -1;    // 选中项
	/**
	 * True only between a receive() and the next clearData or setStockInfo; touches select rows
	 * only while it is true.
	 */
	private boolean dataReady = false; // 数据是否已经就绪

    public StockWDMMView(Context context, AttributeSet attr, int id) {
        super(context, attr, id);
    }

    public StockWDMMView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public StockWDMMView(Context context) {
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

        cellTexts = new String[colCount][];
        cellColors = new int[colCount][];

        for (int i = 0; i < colCount; i++) {
            cellTexts[i] = dm.getTexts(columnIds[i]);
            cellColors[i] = dm.getColors(columnIds[i]);
        }

        dataReady = true;
        postInvalidate();
        DebugLog.logSpeed(2205, 1211, response.getCount(), 10, "COMPONENT_SHOW_ENTILY");
    }
    
    /**
     * Does not clear the shown data or send anything; request() must be called to fetch the new
     * stock.
     */
    public void setStockInfo(Credentials info){
    	dataReady = false;
    	selectedIndex = -1;
    	this.stockInfo = info;
    }
    
    public void clear() {
        if (state == 1) { // 前台
            clearData();
        } else if (state == 3) { // 后台
            state = 2;
        }
    }

    @Override
    public void request() {
        if (stockInfo != null) {
            String stockCode = stockInfo.stockCode;
            if (!(stockCode == null || "".equals(stockCode))) {
                String request = "\r\nstockcode=" + stockCode;
                // Same request body as in the component version, "\r\nstockcode=" plus the code,
                // sent here with two extra flags.
                ServiceFacade.sendTextRequest(2205, 1211, getComponentId(),
                        request, true,false);
            }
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
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }
    
    /**
     * Resets readiness and selection together with the cells, so a stale row cannot be selected or
     * outlined over placeholders.
     */
    public void clearData() {
    	dataReady = false;
    	selectedIndex = -1;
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
        // Placeholders are set at inflation, so the table is drawn before any response arrives.
        clearData();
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

            width -= 2;
            height -= 2;
            left++;
            top++;
            itemHeight = height / labels.length;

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
                int col2Left = (int) (colWidth2 * (width - labelWidth) / (colWidth1 + colWidth2));
                // Baseline of the first row, centring the text height in the row; e.g. itemHeight
                // 30 and text height 21 give 25 + top.
                int y = (itemHeight + getTextHeight(paint)) / 2 + top;
                for (int j = 0; j < labels.length; j++) {
                    paint.setColor(0xffbdbebd);// 行情名称字体颜色
                    paint.setStyle(Style.FILL);
                    paint.setTextAlign(Align.LEFT);
                    canvas.drawText(labels[j], left + 3, y, paint);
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

                    if (j == 4) { // 分割线
                        Paint linePaint = new Paint();
                        linePaint.setAntiAlias(true);
                        float f = getResources().getDimension(2131230732);
                        linePaint.setTextSize(f);
                        linePaint.setColor(0xff4b4b4b);
                        linePaint.setFakeBoldText(true);
                        int h = y + itemHeight / 4;
                        canvas.drawLine(left, h, right + 4, h, linePaint);
                    }
                    
					// Outlines the selected row around its baseline; e.g. itemHeight 30 and y 60
					// give a box from 40 to 65.
					if (j != -1 && j == selectedIndex) {
						paint.setStyle(Style.STROKE);
						paint.setColor(0xffffffff);
						canvas.drawRect(left + 1, y - itemHeight / 2 - 5, 
								right - 1, y + 5, paint);
					}
					
                    y += itemHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void notifySelectPrice() {
		if (listeners != null && listeners.size() > 0 && selectedIndex != -1) {
			
			// Uses the first column of the selected row, the same column that gets its colour from
			// the data.
			String[] col1Txt = cellTexts[selectedIndex * 2];
			
			for (PriceSelectListener l : (ArrayList<PriceSelectListener>) listeners) {
				l.notifySelectPrice(col1Txt[0]);
			}
		}
	}

	/**
	 * Duplicates are kept, so a listener added twice is notified twice; remove takes out one
	 * occurrence.
	 */
	public void addStockWDMMSelectChangeListner(PriceSelectListener l) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		listeners.add(l);
	}

	public void removeStockWDMMSelectChangeListner(PriceSelectListener l) {
		if (listeners != null) {
			listeners.remove(l);
		}
	}
	
	public void requestStopRealTimeData(){
		// Sends a command with the same number that request() passes, then shows placeholders.
		ServiceFacade.sendCommand(1211);
		clearData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before data is ready, a touch drops any selection and gets the default View handling.
		if (!dataReady) {
			selectedIndex = -1;
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Maps the touch to a row; e.g. padding 0, itemHeight 30 and y 95 give 3.17, so row 3
			// (卖②); the result is then clamped to 0 to 9.
			int currentIndex = (int) ((event.getY() - getPaddingTop()) / itemHeight);
			DebugLog.logDebug("KOP", "onTouchEvent currentIndex" + currentIndex);
			if (currentIndex <= 0) {
				currentIndex = 0;
			} else if (currentIndex >= labels.length) {
				currentIndex = labels.length - 1;
			}
			if (currentIndex != selectedIndex) {
				selectedIndex = currentIndex;
				postInvalidate();
			}
		// DOWN and MOVE have no break and fall through here, so listeners are notified on every
		// touch step, even when the row did not change.
		case MotionEvent.ACTION_UP:
			DebugLog.logDebug("KOP", "MotionEvent.ACTION_UP");
			notifySelectPrice();
			break;
		}
		// Every action is consumed once data is ready, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
}
