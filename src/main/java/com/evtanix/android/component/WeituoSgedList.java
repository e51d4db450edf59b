package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.DataMessage;
import unnamed.SgedListAdapter;
import unnamed.SgedListHandler;

/**
 * 新股申购额度: the account's quota for subscribing to new shares, one row per market, as the
 * server's table holds it (frame 3056). The table reply fills the model and the list; an alert
 * of the server is shown as a dialog.
 */
public class WeituoSgedList extends WeituoRowsPage {

    public static final int FRAME_ID = 3056;
    public static final int PAGE_ID = 20434;

    private SgedListAdapter tableModel;

    public WeituoSgedList(Context context) {
        super(context);
    }

    public WeituoSgedList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.tableModel = new SgedListAdapter(this);
        initRows(R.id.sged_header, R.id.sged_empty, R.id.sged_list);
    }

    @Override
    protected Handler createHandler() {
        return new SgedListHandler(this);
    }

    public static SgedListAdapter getTableModel(WeituoSgedList list) {
        return list.tableModel;
    }

    /** A table reply: its columns, titles and rows go into the model, and the rows are shown. */
    public void handleTableDataReply(DataMessage data, BaseListModel model) {
        int rowCount = Math.max(0, data.getRowCount());
        int[] ids = data.getColumnIds();
        String[][] values = TableReply.texts(data, ids, rowCount);
        model.rowCount = rowCount;
        model.columnIds = ids;
        model.titles = data.getHeaders();
        model.values = values;
        showRows(model.getTitles(), values);
    }

    @Override
    public void request() {
        send(FRAME_ID, PAGE_ID, "");
    }
}
