package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.StockBkTransferHistoryHandler;
import unnamed.TransferHistoryToastTask;

/**
 * 多银行 银证转账查询: the bank-stock transfers between two dates, the query of
 * WeiTuoTransferResult, whose tables go through the page's own handler (what 1); a table without
 * rows says there is no record.
 */
public class DYHStockAndBKTransferHistory extends WeiTuoTransferResult {

    private Handler handler;

    public DYHStockAndBKTransferHistory(Context context) {
        super(context);
    }

    public DYHStockAndBKTransferHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new StockBkTransferHistoryHandler(this);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = item;
            handler.sendMessage(msg);
        } else {
            super.receive(item);
        }
    }

    private void showRows(DataMessage data) {
        super.receive(data);
        if (data.getRowCount() == 0) {
            post(new TransferHistoryToastTask(this));
        }
    }

    public static void handleDataMessage(DYHStockAndBKTransferHistory history, DataMessage data) {
        history.showRows(data);
    }
}
