package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.TransactionHeaderUpdater;
import unnamed.TransactionPageAdapter;
import unnamed.TransactionPageHandler;
import unnamed.TransactionToastRunnable;

/**
 * 当日委托 as a draggable column table: every order of the day with its state (2606/1806), asked
 * when the page opens.
 */
public class TransactionPage extends WeituoTablePage {
    public static final int FRAME_ID = 2606;
    public static final int PAGE_ID = 1806;

    private int rows;
    private int[] columns;

    public TransactionPage(Context context) {
        super(context);
    }

    public TransactionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTable();
    }

    @Override
    protected Handler createMessageHandler() {
        return new TransactionPageHandler(this);
    }

    @Override
    public void request() {
        try {
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, InstanceIdPool.acquire(this), "");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** Fills the table from a reply; a reply with no rows shows the no-record toast. */
    public static void handleDataMessage(TransactionPage page, DataMessage data) {
        int[] ids = data.getColumnIds();
        if (ids == null) {
            return;
        }
        page.rows = data.getRowCount();
        page.columns = ids;
        TransactionPageAdapter model = new TransactionPageAdapter(page);
        model.values = TableReply.texts(data, ids, page.rows);
        model.colors = TableReply.colors(data, ids, page.rows);
        page.simpleListAdapter.setListModel(model);
        page.model = model;
        page.post(new TransactionHeaderUpdater(page, model, data.getHeaders()));
        if (page.rows == 0) {
            page.post(new TransactionToastRunnable(page));
        }
    }

    public static int getRows(TransactionPage page) {
        return page.rows;
    }

    public static int[] getColumns(TransactionPage page) {
        return page.columns;
    }

    /** The reply's column ids; the header marks none of them as sorted. */
    public static int[] getColumnIds(TransactionPage page) {
        return page.columns;
    }
}
