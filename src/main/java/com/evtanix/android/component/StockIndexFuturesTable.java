package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.DataMessage;
import unnamed.StockTableModel;
import unnamed.StockIndexFuturesAdapter;
import unnamed.StockIndexFuturesData;
import unnamed.StockIndexFuturesUpdateTask;

/**
 * 股指期货: the index futures contracts with their price and change, asked from the quote server
 * (request frame 2272; the code names no frame of its own) when the page shows. The first
 * contract stands above the column-title row, the others under it. A row's arrow switches the
 * change column between percent and amount; a click opens the contract's quote page (2205).
 */
public class StockIndexFuturesTable extends QuoteRowsTable implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2272;
    private static final int PAGE_ID = 1207;

    /** Columns: name, code, price, change in percent, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34821 };

    private StockIndexFuturesAdapter adapter;

    public StockIndexFuturesTable(Context context) {
        super(context);
    }

    public StockIndexFuturesTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StockIndexFuturesAdapter getAdapter(StockIndexFuturesTable table) {
        return table.adapter;
    }

    public int getNameId() {
        return 55;
    }

    public int getPriceId() {
        return 10;
    }

    public int getRiseRateId() {
        return 34818;
    }

    public int getRiseValueId() {
        return 34821;
    }

    /**
     * The cell text as shown: "--" for none; a change without a sign that is above zero gets
     * "+", so that its sign stands apart from its number.
     */
    public String formatValue(String text, int id) {
        if (text == null || text.trim().length() == 0) {
            return "--";
        }
        text = text.trim();
        if ((id == getRiseRateId() || id == getRiseValueId()) && Character.isDigit(text.charAt(0))) {
            try {
                if (Float.parseFloat(text.replace("%", "")) > 0) {
                    return "+" + text;
                }
            } catch (NumberFormatException e) {
                return text;
            }
        }
        return text;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new StockIndexFuturesAdapter(this);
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
        StockIndexFuturesData data = new StockIndexFuturesData(this);
        data.keys = ids;
        data.names = msg.getHeaders();
        data.rowCount = texts.length;
        // the column-title row stands at position 1
        data.totalCount = texts.length > 0 ? texts.length + 1 : 0;
        data.colCount = ids.length;
        data.texts = texts;
        data.colors = colors;
        post(new StockIndexFuturesUpdateTask(this, data));
    }

    /** A row's arrow: the change column switches between percent and amount. */
    @Override
    public void onClick(View v) {
        adapter.riseMode = !adapter.riseMode;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        StockIndexFuturesData data = adapter.getData();
        int row = position > 1 ? position - 1 : position;
        if (data == null || position == 1 || row >= data.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(data.getText(row, 55), data.getText(row, 4));
    }
}
