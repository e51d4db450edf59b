package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.StockHoldTableHandler;
import unnamed.StockHoldTableUpdateTask;

/**
 * 持仓股 (frame 2799, the 自选 page's 持仓 button): the stocks the trading account holds, asked as
 * the positions page's list asks them (2605/1808), in columns under their titles. A reply goes
 * through the table's handler; an alert (e.g. no trading login) shows the request-failed toast.
 */
public class StockHoldTable extends WeiTuoChicangStockList {

    private final Handler holdHandler = new StockHoldTableHandler(this);
    private BaseListModel headerModel;
    private String[] headerTitles;
    private int[] headerIds;

    public StockHoldTable(Context context) {
        super(context);
    }

    public StockHoldTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BaseListModel getHeaderModel(StockHoldTable table) {
        return table.headerModel;
    }

    public static String[] getHeaderTitles(StockHoldTable table) {
        return table.headerTitles;
    }

    public static int[] getHeaderIds(StockHoldTable table) {
        return table.headerIds;
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            holdHandler.sendMessage(holdHandler.obtainMessage(1, item));
        } else if (item instanceof AlertResponse) {
            holdHandler.sendEmptyMessage(2);
        }
    }

    /** Puts the reply's rows into the list and its titles (unsorted) over them. */
    public static void onDataReceived(StockHoldTable table, DataMessage data) {
        int[] ids = data.getColumnIds();
        if (ids == null) {
            return;
        }
        BaseListModel model = new BaseListModel(table);
        model.columnIds = ids;
        model.titles = data.getHeaders();
        table.showTableModel(model, data);
        table.headerModel = model;
        table.headerTitles = data.getHeaders();
        table.headerIds = unsortedColumns(ids.length);
        table.post(new StockHoldTableUpdateTask(table));
    }
}
