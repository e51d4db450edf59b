package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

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
 * 基金超市, the net values of the open-ended funds on sale (frame 2686): the fund table
 * ({@link FundMarketTable}) for the fund type chosen in the page's title (FundMarketTableContainer,
 * "fund_type_id", 0 all), sorted by the change in percent from high to low, with adapter, rows
 * and alert listener of its own. Its sort column and column map are those of FundMarketTable.
 */
public class FundSupetMarketTable extends FundMarketTable {

    private static final int FRAME_ID = 2686;

    private FundSuperMarketTableAdapter adapter;

    public FundSupetMarketTable(Context context) {
        super(context);
    }

    public FundSupetMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FundSuperMarketTableAdapter getAdapter(FundSupetMarketTable table) {
        return table.adapter;
    }

    public static void handleResponse(FundSupetMarketTable table, AlertResponse alert) {
        table.showAlert(alert, new FundSuperMarketDialogListener(table));
    }

    @Override
    protected Handler newHandler() {
        return new FundSuperMarketTableHandler(this);
    }

    @Override
    protected ListAdapter newAdapter() {
        adapter = new FundSuperMarketTableAdapter(this);
        return adapter;
    }

    @Override
    protected int getFrameId() {
        return FRAME_ID;
    }

    @Override
    protected String typeFilter() {
        return "\nfundtype=" + SettingsReader.readInt(getContext(), "_sp_hexin_table", "fund_type_id", 0);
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
