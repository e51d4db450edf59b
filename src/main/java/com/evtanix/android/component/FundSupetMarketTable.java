package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import unnamed.AlertResponse;
import unnamed.DataMessage;
import unnamed.FundSuperMarketTableAdapter;
import unnamed.FundSuperMarketTableData;
import unnamed.FundSuperMarketDialogListener;
import unnamed.FundSuperMarketTableHandler;
import unnamed.FundSuperMarketTableRefresher;
import unnamed.SettingsReader;
import unnamed.StockTableModel;

/**
 * 基金超市, the net values of the open-ended funds on sale (frame 2686): name, code, price, change in percent and change of each fund of the fund type
 * chosen in the page's title (FundMarketTableContainer, "fund_type_id", 0 all), sorted by
 * the change in percent from high to low, asked from the quote server as the ranking (page 1208)
 * is. A row's arrow switches the value column between the change and the sort column; a click
 * opens the fund's quote page (2205); an alert of the server is shown with an OK button.
 */
public class FundSupetMarketTable extends SortedQuoteTable {

    private static final int FRAME_ID = 2686;

    private FundSuperMarketTableAdapter adapter;
    private int sortColumn = 34818;
    private int sortOrder = 0;

    public FundSupetMarketTable(Context context) {
        super(context);
    }

    public FundSupetMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSortColumn(FundSupetMarketTable table) {
        return table.sortColumn;
    }

    public static FundSuperMarketTableAdapter getAdapter(FundSupetMarketTable table) {
        return table.adapter;
    }

    public static HashMap getColumnCodeMap(FundSupetMarketTable table) {
        return table.columnCodeMap;
    }

    public static void handleResponse(FundSupetMarketTable table, AlertResponse alert) {
        table.showAlert(alert, new FundSuperMarketDialogListener(table));
    }

    @Override
    protected Handler newHandler() {
        return new FundSuperMarketTableHandler(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new FundSuperMarketTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    protected int getFrameId() {
        return FRAME_ID;
    }

    @Override
    protected String buildRequest() {
        keepSortColumn(sortColumn);
        return "sortid=" + sortColumn + "\nsortorder=" + sortOrder
                + "\nfundtype=" + SettingsReader.readInt(getContext(), "_sp_hexin_table", "fund_type_id", 0)
                + "\nstartrow=0\nrowcount=" + ROW_COUNT;
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        FundSuperMarketTableData data = new FundSuperMarketTableData(this);
        data.columnCodes = ids;
        data.headers = msg.getHeaders();
        data.rowCount = texts.length;
        data.colCount = ids.length;
        data.texts = texts;
        data.colors = colors;
        post(new FundSuperMarketTableRefresher(this, data));
    }

    /** A row's arrow: the value column switches between the change and the sort column. */
    @Override
    public void onClick(View v) {
        adapter.useSortColumn = !adapter.useSortColumn;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FundSuperMarketTableData data = adapter.getData();
        if (data == null || position < 0 || position >= data.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(data.getText(position, 55), data.getText(position, 4));
    }
}
