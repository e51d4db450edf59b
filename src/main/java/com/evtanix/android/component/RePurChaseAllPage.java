package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.RePurChaseAllHandler;
import unnamed.RePurChaseAllHeaderUpdateTask;
import unnamed.RePurChaseAllModel;
import unnamed.RePurChaseAllToastTask;

/**
 * 回购查询 (frame 3054, page 20437): the account's bond repo orders as a column table, as the
 * server's table holds them (contract, code, amount, rate, term, interest, the day the money comes
 * back). An answer that is no table (the server's refusal) shows the load-failure toast.
 */
public class RePurChaseAllPage extends WeituoTablePage {

    public static final int FRAME_ID = 3054;
    public static final int PAGE_ID = 20437;

    public RePurChaseAllPage(Context context) {
        super(context);
    }

    public RePurChaseAllPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTable();
    }

    @Override
    protected Handler createMessageHandler() {
        return new RePurChaseAllHandler(this);
    }

    @Override
    public void request() {
        requestTable(FRAME_ID, PAGE_ID);
    }

    /** A table goes through the page's handler; a refusal shows the load-failure toast. */
    @Override
    public void receive(CachedItem packet) {
        super.receive(packet);
        if (packet instanceof AlertResponse) {
            post(new RePurChaseAllToastTask(this));
        }
    }

    /** Fills the table from a reply: its columns and titles, and its rows. */
    public static void handleTableData(RePurChaseAllPage page, DataMessage data) {
        page.keepReplyColumns(data);
        int rows = data.getRowCount();
        RePurChaseAllModel model = new RePurChaseAllModel(page);
        model.columnIds = page.replyIds;
        model.titles = page.replyTitles;
        page.showReplyRows(model, data, page.replyIds, rows);
        page.post(new RePurChaseAllHeaderUpdateTask(page, model, page.replyTitles));
    }

    public static int getFrameId(RePurChaseAllPage page) {
        return FRAME_ID;
    }

    public static int getPageId(RePurChaseAllPage page) {
        return PAGE_ID;
    }

    public static int[] getHeaderIds(RePurChaseAllPage page) {
        return page.replySortState;
    }
}
