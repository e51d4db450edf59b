package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;

/**
 * A quote list asked as the ranking (page 1208) is: sorted by a column, 50 rows. An alert of the
 * server goes to the page's handler and is shown with an OK button; a reply's rows are read in
 * the columns it names, or else in the name, code, price and change columns.
 */
public abstract class SortedQuoteTable extends QuoteRowsTable implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    protected static final int PAGE_ID = 1208;
    protected static final int ROW_COUNT = 50;

    /** Columns read when a reply names none: name, code, price, change in percent, change. */
    private static final int[] BASE_COLUMNS = { 55, 4, 10, 34818, 34387 };

    private Handler handler = newHandler();
    /** A sort column to the column whose value shows in its place. */
    protected HashMap columnCodeMap = new HashMap();

    public SortedQuoteTable(Context context) {
        super(context);
    }

    public SortedQuoteTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's handler, which shows an alert of the server. */
    protected abstract Handler newHandler();

    /** The request frame. */
    protected abstract int getFrameId();

    /** The request text: the sort column and direction and the rows asked. */
    protected abstract String buildRequest();

    /** The sort column's value shows in its own place. */
    protected void keepSortColumn(int column) {
        columnCodeMap.put(Integer.valueOf(column), Integer.valueOf(column));
    }

    /** Shows an alert of the server with an OK button. */
    protected void showAlert(AlertResponse alert, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext()).setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setPositiveButton(android.R.string.ok, okListener)
                .create().show();
    }

    @Override
    public void request() {
        String text = buildRequest();
        sendRequest(getFrameId(), PAGE_ID, text);
    }

    @Override
    protected int[] columnsOf(DataMessage msg) {
        int[] ids = msg.getColumnIds();
        return ids != null ? ids : BASE_COLUMNS;
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            handler.sendMessage(handler.obtainMessage(0, item));
            return;
        }
        super.receive(item);
    }
}
