package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import unnamed.AlertResponse;
import unnamed.DataMessage;
import unnamed.MarketTableAdapter;
import unnamed.MarketTableData;
import unnamed.MarketTableDialogListener;
import unnamed.MarketTableHandler;
import unnamed.MarketTableRefreshTask;
import unnamed.StockTableModel;
import unnamed.SettingsReader;

/**
 * 排行榜 (frame 2203): the stocks of the chosen market, sorted by the chosen column in the chosen
 * direction, asked from the quote server. The market ("gg_market_id"), the sort column
 * ("market_order_by_id") and the direction ("market_sort_order_id": 0 high to low, 1 low to
 * high) are read from the table settings before each request; the title bar
 * ({@link MarketOrderNaviBar}) changes them. A row's arrow switches the value column between the
 * change in percent and the sort column; a click opens the stock (2205).
 */
public class MarketTable extends SortedQuoteTable {

    private static final int FRAME_ID = 2203;

    private MarketTableAdapter adapter;
    protected int selectedField = 34818;

    public MarketTable(Context context) {
        super(context);
    }

    public MarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSelectedField(MarketTable table) {
        return table.selectedField;
    }

    public static MarketTableAdapter getAdapter(MarketTable table) {
        return table.adapter;
    }

    public static HashMap getFieldIdMap(MarketTable table) {
        return table.columnCodeMap;
    }

    /** An alert from the server (e.g. no data for the market) is shown with an OK button. */
    public static void handleResponse(MarketTable table, AlertResponse alert) {
        table.showAlert(alert, new MarketTableDialogListener(table));
    }

    @Override
    protected Handler newHandler() {
        return new MarketTableHandler(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new MarketTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /** The request frame; a table of another set of stocks asks its own. */
    @Override
    protected int getFrameId() {
        return FRAME_ID;
    }

    @Override
    protected String buildRequest() {
        int market = SettingsReader.readInt(getContext(), "_sp_hexin_table", "gg_market_id", 0);
        return "marketid=" + market + sortRequest("market_order_by_id", "market_sort_order_id");
    }

    /**
     * The request's sort column and direction, read from the table settings under the given keys,
     * and the rows asked; the sort column is kept as the selected one and shows in its own place.
     */
    protected String sortRequest(String columnKey, String orderKey) {
        Context c = getContext();
        selectedField = SettingsReader.readInt(c, "_sp_hexin_table", columnKey, 34818);
        int order = SettingsReader.readInt(c, "_sp_hexin_table", orderKey, 0);
        keepSortColumn(selectedField);
        return "\nsortid=" + selectedField + "\nsortorder=" + order
                + "\nstartrow=0\nrowcount=" + ROW_COUNT;
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        MarketTableData data = new MarketTableData(this);
        data.codes = ids;
        data.names = msg.getHeaders();
        data.rowCount = texts.length;
        data.colCount = ids.length;
        data.texts = texts;
        data.colors = colors;
        post(new MarketTableRefreshTask(this, data));
    }

    /** A row's arrow: the value column switches between the change and the sort column. */
    @Override
    public void onClick(View v) {
        adapter.showAltMode = !adapter.showAltMode;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MarketTableData data = adapter.getData();
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(data.getText(position, 55), data.getText(position, 4));
    }
}
