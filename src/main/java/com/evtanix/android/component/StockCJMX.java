/*
 * Turns each data reply into one text map and one colour map per row, swaps both lists in under a
 * lock, then signals the handler with message 1. The static getters give the handler the lock, the
 * cached lists, the adapter and the column ids. request sends nothing until parseRuntimeParam has
 * stored credentials carrying a stock code. onRemove releases the pool registration and drops any
 * pending refresh.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.CachedItem;
import unnamed.CjmxAdapter;
import unnamed.CjmxBuilder;
import unnamed.CjmxHandler;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Level-2 trade details (成交明细) of the stock handed to the page (2205/1278): one row per
 * trade with its time, price, volume and the day's volume so far, each in the colour the server
 * gives. Replies are kept as rows of maps keyed by the column id as text; CjmxHandler hands a copy
 * of them to the adapter on the UI thread.
 */
public class StockCJMX extends ListView implements PlainPageLifecycle, RequestChannel {

    /** 时间, 成交价, 现手, 总手 */
    private static final int[] columnIds = { 1, 10, 12, 13 };

    /**
     * Guards the pair of cached lists so a reader taking it through getLock sees texts and colours
     * from the same reply.
     */
    private final Object lock = new Object();

    private final CjmxAdapter adapter;

    private final CjmxHandler handler = new CjmxHandler(this);

    /**
     * Null until the first reply; each reply replaces the list rather than changing it.
     */
    private List cachedTexts;

    private List cachedColors;

    private Credentials stockParam;

    public StockCJMX(Context context) {
        super(context);
        // Both constructors build and attach the adapter the same way, so it is never null.
        adapter = new CjmxBuilder().build(this);
        setAdapter(adapter);
    }

    public StockCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CjmxBuilder().build(this);
        setAdapter(adapter);
    }

    public static int[] getColumnIds() {
        return columnIds;
    }

    public static CjmxAdapter getAdapter(StockCJMX c) {
        return c.adapter;
    }

    public static List getCachedTexts(StockCJMX c) {
        return c.cachedTexts;
    }

    public static List getCachedColors(StockCJMX c) {
        return c.cachedColors;
    }

    public static Object getLock(StockCJMX c) {
        return c.lock;
    }

    @Override
    public void receive(CachedItem data) {
        if (!(data instanceof DataMessage)) {
            return;
        }
        DataMessage ds = (DataMessage) data;
        List texts = new ArrayList();
        List colors = new ArrayList();
        for (int i = 0; i < ds.getRowCount(); i++) {
            Map row = new HashMap();
            Map rowColors = new HashMap();
            for (int id : columnIds) {
                String[] values = ds.getData(id);
                int[] valueColors = ds.getDataColor(id);
                // A column missing from the reply, or shorter than the row count, leaves its key
                // out of that row's map.
                if (values != null && i < values.length) {
                    row.put("" + id, values[i]);
                }
                if (valueColors != null && i < valueColors.length) {
                    // Forces full opacity: 0x00FF0000 becomes 0xFFFF0000, whereas a zero alpha
                    // would draw invisibly.
                    rowColors.put("" + id, Integer.valueOf(valueColors[i] | 0xFF000000));
                }
            }
            texts.add(row);
            colors.add(rowColors);
        }
        // The lists are built outside the lock; only the swap of both references is locked.
        synchronized (lock) {
            cachedTexts = texts;
            cachedColors = colors;
        }
        // Message 1 is the same code onRemove clears.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void request() {
        // Without a non-empty stock code nothing is sent.
        if (stockParam == null || stockParam.stockCode == null || "".equals(stockParam.stockCode)) {
            return;
        }
        try {
            // Each request takes a fresh id from the pool for this object.
            ServiceFacade.sendRequestWithText(2205, 1278, InstanceIdPool.allocateId(this),
                    "stockcode=" + stockParam.stockCode);
        } catch (RequestException ex) {
            // The failure is only printed; no retry is made and the list keeps its last rows.
            ex.printStackTrace();
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Any other value is ignored, so the previous stock stays in use.
        if (param != null && param.getValue() instanceof Credentials) {
            stockParam = (Credentials) param.getValue();
        }
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
        // Dropping the pending message keeps a queued refresh from running after removal.
        handler.removeMessages(1);
    }
}
