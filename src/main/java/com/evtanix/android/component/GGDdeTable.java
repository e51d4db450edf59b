/*
 * Requests up to 50 rows of the DDE frame, sorted high to low by a saved column id, and shows them
 * through DdeAdapter. columnsOf hands the base class the fixed COLUMN_IDS whatever the reply
 * holds. showRows packs the rows into a GGDdeTableData and posts the refresh task built by
 * newRefreshTask. onItemClick reads the adapter's data and ignores taps while that data is null or
 * the position is out of range.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DataMessage;
import unnamed.GGDdeTableData;
import unnamed.GGDdeTableRefresher;
import unnamed.SharedPrefs;
import unnamed.StockTableModel;

/**
 * 个股DDE: the stocks' money flow (the 即时DDE frame 2246), high to low by the stocks' DDE column
 * ("zjlx_gg_order_by_id", the one the landscape page 2795 saves; DDX unless set). Each row shows
 * its columns in their colours; a click opens the stock's quote page (2205).
 */
public class GGDdeTable extends QuoteRowsTable implements AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2246;
    private static final int PAGE_ID = 1278;

    /** Columns asked: name, code, price, change in percent, DDX, DDY, DDZ. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34313, 3240, 3241 };

    public DdeAdapter adapter;

    public GGDdeTable(Context context) {
        super(context);
    }

    public GGDdeTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new DdeAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        // 0 means no column is saved, so DDX (34313) is asked. For example, a saved 3240 gives
        // "sortorder=0\nsortid=3240\nstartrow=0\nrowcount=50", the first 50 rows by that column.
        int column = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_gg_order_by_id", 0);
        sendRequest(FRAME_ID, PAGE_ID, "sortorder=0\nsortid=" + (column != 0 ? column : 34313)
                + "\nstartrow=0\nrowcount=50");
    }

    @Override
    protected int[] columnsOf(DataMessage msg) {
        // msg is ignored: the columns are always these, in COLUMN_IDS order.
        return COLUMN_IDS;
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        GGDdeTableData data = new GGDdeTableData(this);
        data.rowCount = texts.length;
        data.colCount = ids.length;
        data.columnCodes = ids;
        data.headers = msg.getHeaders();
        data.texts = texts;
        data.colors = colors;
        data.itemCount = data.rowCount;
        // post runs the refresh on the view's UI thread.
        post(newRefreshTask(data));
    }

    /** Shows the rows received. */
    protected Runnable newRefreshTask(GGDdeTableData data) {
        // A subclass can override this to show the rows another way.
        return new GGDdeTableRefresher(this, data);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        GGDdeTableData data = adapter.data;
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        // Opens the quote page with the row's texts under column codes 55 and 4, the name and code
        // in COLUMN_IDS.
        StockTableModel.openQuotePage(data.getText(position, 55), data.getText(position, 4));
    }

    /** The rows of a GGDdeTableData, one text per column code in the cell's colour. */
    public static class DdeAdapter extends BaseAdapter {
        private final Context context;
        GGDdeTableData data;

        public DdeAdapter(Context context) {
            this.context = context;
        }

        public void setData(GGDdeTableData data) {
            this.data = data;
        }

        public GGDdeTableData getData() {
            return data;
        }

        public int getCount() {
            // Stays 0 until setData gives it a table, so the list asks getView for no rows.
            return data != null ? data.rowCount : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            // A recycled row is reused only when it has one cell per column. Otherwise a new row
            // is built with width 0 and weight 1 for each cell, so the columns share the row width
            // evenly.
            if (row == null || row.getChildCount() != data.columnCodes.length) {
                row = new LinearLayout(context);
                for (int c = 0; c < data.columnCodes.length; c++) {
                    row.addView(new TextView(context), new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            for (int c = 0; c < data.columnCodes.length; c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // Text and colour are looked up by column code, not by index, so cell c shows the
                // values of columnCodes[c].
                cell.setText(data.getText(position, data.columnCodes[c]));
                cell.setTextColor(data.getColor(position, data.columnCodes[c]));
            }
            return row;
        }
    }
}
