/*
 * Narrows ZijinDetailQuery's receiving to tables and alerts and moves both onto a handler made
 * after inflation. The static methods at the end let that handler reach the inherited table and a
 * result dialog.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ResultDialogTask;
import unnamed.ZjlscxTransferHistoryHandler;

/**
 * 多银行 资金流水查询: the capital flow between two dates, the query of ZijinDetailQuery, whose
 * replies go through the page's own handler (what 1 a table, 3 an alert).
 */
public class DYHZjlscxransferHistory extends ZijinDetailQuery {

    private Handler handler;

    public DYHZjlscxransferHistory(Context context) {
        super(context);
    }

    public DYHZjlscxransferHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new ZjlscxTransferHistoryHandler(this);
    }

    @Override
    public void receive(CachedItem packet) {
        // Any other kind of item is dropped here, and the superclass's receive is not called for
        // it.
        if (packet instanceof DataMessage || packet instanceof AlertResponse) {
            Message msg = new Message();
            msg.what = packet instanceof DataMessage ? 1 : 3;
            msg.obj = packet;
            handler.sendMessage(msg);
        }
    }

    public static void handleDataMessage(DYHZjlscxransferHistory history, DataMessage data) {
        history.showTable(data);
    }

    public static void handleResponse(DYHZjlscxransferHistory history, AlertResponse alert) {
        // The dialog task is run at once on the calling thread, not posted to the view.
        new ResultDialogTask(history, alert.getTitle(), alert.getMessage()).run();
    }
}
