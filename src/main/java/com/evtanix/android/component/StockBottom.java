package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.Request;
import unnamed.RequestBody;
import unnamed.ServiceFacade;
import unnamed.StockBottomUpdateTask;
import unnamed.StockCodeParam;

/**
 * The bottom bar of a stock page: the day's open, high, low and volume of the stock (request
 * 2205/1212 "stockcode="), and the buttons to the stock's other pages: a view whose android:tag
 * holds a frame id opens that frame with the stock, as the search opens the quote page.
 */
public class StockBottom extends StockDataView implements View.OnClickListener {

    /** The reply's columns: open, high, low, volume. */
    private static final int[] columnIds = new int[] { 7, 8, 9, 13 };

    private static final int[] valueViewIds = new int[] { R.id.bottom_open, R.id.bottom_high,
            R.id.bottom_low, R.id.bottom_volume };

    private TextView[] valueViews;

    public StockBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        valueViews = new TextView[valueViewIds.length];
        for (int i = 0; i < valueViewIds.length; i++) {
            valueViews[i] = (TextView) findViewById(valueViewIds[i]);
        }
        setTaggedListeners(this);
    }

    private void setTaggedListeners(View view) {
        if (view != this && view.getTag() != null) {
            view.setOnClickListener(this);
        }
        if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTaggedListeners(group.getChildAt(i));
            }
        }
    }

    /**
     * Shows the first value of each column in its colour; a column the reply lacks keeps what is
     * shown.
     */
    public static void applyData(StockBottom bottom, String[][] values, int[][] colors) {
        showValues(bottom.valueViews, values, colors);
    }

    /** Opens the frame of the tapped button with the stock. */
    @Override
    public void onClick(View v) {
        if (stockInfo == null || stockInfo.stockCode == null) {
            return;
        }
        Request r = new Request(1, Integer.parseInt(v.getTag().toString()), (byte) 1);
        RequestBody body = new RequestBody(1, new StockCodeParam(stockInfo.stockName, stockInfo.stockCode));
        body.prepare();
        r.setBody(body);
        ServiceFacade.sendRequest(r);
    }

    @Override
    public void receive(CachedItem response) {
        if (!(response instanceof DataMessage)) {
            return;
        }
        DataMessage dm = (DataMessage) response;
        post(new StockBottomUpdateTask(this, textsOf(dm, columnIds), colorsOf(dm, columnIds)));
    }

    @Override
    public void request() {
        if (hasStockCode()) {
            ServiceFacade.sendRequestWithText(2205, 1212, getInstanceId(), "\r\nstockcode=" + stockInfo.stockCode);
        }
    }
}
