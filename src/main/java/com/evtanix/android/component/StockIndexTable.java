package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.DataMessage;
import unnamed.StockTableModel;
import unnamed.StockIndexTableAdapter;
import unnamed.StockIndexTableData;
import unnamed.StockIndexTableUpdateTask;

/**
 * 大盘指数 (frame 2202): the main market indices with their price and change, asked from the
 * quote server when the page shows. A row's arrow switches the change column between percent and
 * amount; a click opens the index's quote page (2205).
 */
public class StockIndexTable extends QuoteRowsTable implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2202;
    private static final int PAGE_ID = 1205;

    /** Columns shown: name, code, price, change in percent, change, icon flag. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34821, 34338 };

    private StockIndexTableAdapter adapter;

    public StockIndexTable(Context context) {
        super(context);
    }

    public StockIndexTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StockIndexTableAdapter getAdapter(StockIndexTable table) {
        return table.adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new StockIndexTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        sendRequest(FRAME_ID, PAGE_ID, "");
    }

    @Override
    protected int[] columnsOf(DataMessage msg) {
        return COLUMN_IDS;
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        StockIndexTableData data = new StockIndexTableData(this);
        data.keys = ids;
        data.names = msg.getHeaders();
        data.rowCount = texts.length;
        data.colCount = ids.length;
        data.texts = texts;
        data.colors = colors;
        post(new StockIndexTableUpdateTask(this, data));
    }

    /** A row's arrow: the change column switches between percent and amount. */
    @Override
    public void onClick(View v) {
        adapter.riseMode = !adapter.riseMode;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        StockIndexTableData data = adapter.getData();
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(data.getText(position, 55), data.getText(position, 4));
    }
}
