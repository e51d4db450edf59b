package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.DataMessage;
import unnamed.RightsIssueHandler;
import unnamed.RightsIssueListAdapter;

/**
 * 配股查询: the rights issues the account may take up for the stocks it holds (frame 3057): the
 * rights code, the stock's name, the rights price and the amount that may be taken. The table
 * reply fills the model in the page's columns and the list; an alert of the server is shown as
 * a dialog.
 */
public class WeituoQueryRightsIssue extends WeituoRowsPage {

    public static final int FRAME_ID = 3057;
    public static final int PAGE_ID = 20435;

    /** Rights code, name, rights price, amount that may be taken. */
    private static final int[] COLUMN_IDS = {2102, 2103, 2127, 2153};
    private static final String[] COLUMN_NAMES = {"配股代码", "证券名称", "配股价格", "可配数量"};

    private RightsIssueListAdapter tableModel;

    public WeituoQueryRightsIssue(Context context) {
        super(context);
    }

    public WeituoQueryRightsIssue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.tableModel = new RightsIssueListAdapter(this);
        initRows(R.id.rights_header, R.id.rights_empty, R.id.rights_list);
    }

    @Override
    protected Handler createHandler() {
        return new RightsIssueHandler(this);
    }

    public static RightsIssueListAdapter getTableModel(WeituoQueryRightsIssue list) {
        return list.tableModel;
    }

    public static int[] getColumnIds(WeituoQueryRightsIssue issue) {
        return COLUMN_IDS;
    }

    public static String[] getColumnNames(WeituoQueryRightsIssue issue) {
        return COLUMN_NAMES;
    }

    /** A table reply: the page's columns of its rows go into the model, and the rows are shown. */
    public void handleTableDataReply(DataMessage data, BaseListModel model) {
        int rowCount = Math.max(0, data.getRowCount());
        String[][] values = TableReply.texts(data, model.getColumnIds(), rowCount);
        model.rowCount = rowCount;
        model.values = values;
        showRows(model.getTitles(), values);
    }

    @Override
    public void request() {
        send(FRAME_ID, PAGE_ID, "");
    }
}
