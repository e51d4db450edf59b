package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.StockTableModel;

/**
 * A quote list that shows the rows of each reply: the cells of the columns it reads, a cell the
 * reply lacks as "--" in white.
 */
public abstract class QuoteRowsTable extends QuoteListView {

    public QuoteRowsTable(Context context) {
        super(context);
    }

    public QuoteRowsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The columns read from this reply, in the order kept; null passes the reply over. */
    protected abstract int[] columnsOf(DataMessage msg);

    /** Shows the reply's rows: texts and colours are indexed [row][position in ids]. */
    protected abstract void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors);

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        int[] ids = columnsOf(msg);
        if (ids == null) {
            return;
        }
        int rows = msg.getRowCount();
        String[][] texts = new String[rows][ids.length];
        int[][] colors = new int[rows][ids.length];
        StockTableModel.fillCells(msg, ids, texts, colors);
        showRows(msg, ids, texts, colors);
    }
}
