package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.Request;
import unnamed.RequestBody;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StockBottomUpdateTask;
import unnamed.StockCodeParam;

/**
 * The bottom bar of a stock page: the day's open, high, low and volume of the stock (request
 * 2205/1212 "stockcode="), and the buttons to the stock's other pages: a view whose android:tag
 * holds a frame id opens that frame with the stock, as the search opens the quote page.
 */
public class StockBottom extends LinearLayout implements PageLifecycle, RequestChannel, View.OnClickListener {

    /** The reply's columns: open, high, low, volume. */
    private static final int[] columnIds = new int[] { 7, 8, 9, 13 };

    private static final int[] valueViewIds = new int[] { R.id.i7_bottom_open, R.id.i7_bottom_high,
            R.id.i7_bottom_low, R.id.i7_bottom_volume };

    private TextView[] valueViews;

    private Credentials stockInfo;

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
        for (int i = 0; i < bottom.valueViews.length; i++) {
            if (values[i] != null && values[i].length > 0 && values[i][0] != null) {
                bottom.valueViews[i].setText(values[i][0]);
                if (colors[i] != null && colors[i].length > 0) {
                    bottom.valueViews[i].setTextColor(colors[i][0] | 0xff000000);
                }
            }
        }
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
        String[][] values = new String[columnIds.length][];
        int[][] colors = new int[columnIds.length][];
        for (int i = 0; i < columnIds.length; i++) {
            values[i] = dm.getTexts(columnIds[i]);
            colors[i] = dm.getColors(columnIds[i]);
        }
        post(new StockBottomUpdateTask(this, values, colors));
    }

    @Override
    public void request() {
        if (stockInfo != null && stockInfo.stockCode != null && !"".equals(stockInfo.stockCode)) {
            ServiceFacade.sendRequestWithText(2205, 1212, getInstanceId(), "\r\nstockcode=" + stockInfo.stockCode);
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValue() instanceof Credentials) {
            stockInfo = (Credentials) param.getValue();
        }
    }

    private int getInstanceId() {
        try {
            return InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
