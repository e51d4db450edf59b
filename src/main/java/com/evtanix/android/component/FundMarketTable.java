package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.HashMap;

import unnamed.AlertResponse;
import unnamed.DataMessage;
import unnamed.FundMarketTableAdapter;
import unnamed.FundMarketTableData;
import unnamed.FundMarketTableDialogListener;
import unnamed.FundMarketTableHandler;
import unnamed.FundMarketTableRefresher;
import unnamed.StockTableModel;

/**
 * 基金行情, the quotes of the funds listed on the exchanges (frame 2685): name, code, price, change in percent and change of each fund, sorted by
 * the change in percent from high to low unless the title bar (FundMarketOrderNaviBar) chose
 * another column or direction, asked from the quote server as the ranking (page 1208) is. A row's arrow switches the value column between the change and the sort column; a click
 * opens the fund's quote page (2205); an alert of the server is shown with an OK button.
 */
public class FundMarketTable extends SortedQuoteTable {

    private static final int FRAME_ID = 2685;

    private FundMarketTableAdapter adapter;
    private int sortColumn = 34818;
    private int sortOrder = 0;

    public FundMarketTable(Context context) {
        super(context);
    }

    public FundMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSortColumn(FundMarketTable table) {
        return table.sortColumn;
    }

    public static FundMarketTableAdapter getAdapter(FundMarketTable table) {
        return table.adapter;
    }

    public static HashMap getColumnCodeMap(FundMarketTable table) {
        return table.columnCodeMap;
    }

    public static int getSortOrder(FundMarketTable table) {
        return table.sortOrder;
    }

    /** The title bar's choice: the column to sort by and the direction (0 high to low, 1 low to high). */
    public static void setSort(FundMarketTable table, int column, int order) {
        table.sortColumn = column;
        table.sortOrder = order;
    }

    public static void handleResponse(FundMarketTable table, AlertResponse alert) {
        table.showAlert(alert, new FundMarketTableDialogListener(table));
    }

    @Override
    protected Handler newHandler() {
        return new FundMarketTableHandler(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setAdapter(newAdapter());
        setOnItemClickListener(this);
    }

    /** Makes the list's adapter and keeps it; the fund supermarket makes its own. */
    protected ListAdapter newAdapter() {
        adapter = new FundMarketTableAdapter(this);
        return adapter;
    }

    @Override
    protected int getFrameId() {
        return FRAME_ID;
    }

    @Override
    protected String buildRequest() {
        keepSortColumn(sortColumn);
        return "sortid=" + sortColumn + "\nsortorder=" + sortOrder + typeFilter()
                + "\nstartrow=0\nrowcount=" + ROW_COUNT;
    }

    /** The request's fund type part: none here; the fund supermarket asks the chosen type. */
    protected String typeFilter() {
        return "";
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        FundMarketTableData data = new FundMarketTableData(this);
        data.columnCodes = ids;
        data.headers = msg.getHeaders();
        data.rowCount = texts.length;
        data.colCount = ids.length;
        data.texts = texts;
        data.colors = colors;
        post(new FundMarketTableRefresher(this, data));
    }

    /** A row's arrow: the value column switches between the change and the sort column. */
    @Override
    public void onClick(View v) {
        adapter.useSortColumn = !adapter.useSortColumn;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FundMarketTableData data = adapter.getData();
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(data.getText(position, 55), data.getText(position, 4));
    }
}
