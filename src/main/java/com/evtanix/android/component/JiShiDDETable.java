package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.DdeTableAdapter2;
import unnamed.DdeTableModel;
import unnamed.StockTableModel;
import unnamed.SharedPrefs;
import unnamed.TableRefreshTask2;

/**
 * 即时DDE (frame 2246): the stocks' money flow, sorted high to low by the DDE column chosen in
 * the table settings ("zjlx_liquidity_order_by_id", DDX 34313 unless set). Each row shows the
 * name, the price and the chosen column; its arrow switches that value to DDX. A click opens the
 * stock (2205).
 */
public class JiShiDDETable extends QuoteListView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2246;
    private static final int PAGE_ID = 1278;

    /** Columns asked: name, code, price, change in percent, DDX, DDY, DDZ. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34313, 3240, 3241 };

    private DdeTableAdapter2 adapter;
    private int selectedColumnId = 34313;

    public JiShiDDETable(Context context) {
        super(context);
    }

    public JiShiDDETable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DdeTableAdapter2 getAdapter(JiShiDDETable table) {
        return table.adapter;
    }

    public static int getSelectedColumnId(JiShiDDETable table) {
        return table.selectedColumnId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new DdeTableAdapter2(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        int column = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0);
        selectedColumnId = column != 0 ? column : 34313;
        sendRequest(FRAME_ID, PAGE_ID,
                "sortorder=0\nsortid=" + selectedColumnId + "\nstartrow=0\nrowcount=50");
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        int rows = msg.getRowCount();
        DdeTableModel model = new DdeTableModel(this);
        model.columnIds = COLUMN_IDS;
        model.names = msg.getHeaders();
        model.rowCount = rows;
        model.colCount = COLUMN_IDS.length;
        model.cells = new String[rows][COLUMN_IDS.length];
        model.colors = new int[rows][COLUMN_IDS.length];
        StockTableModel.fillCells(msg, COLUMN_IDS, model.cells, model.colors);
        post(new TableRefreshTask2(this, model));
    }

    /** A row's arrow: the value column switches between the chosen column and DDX. */
    @Override
    public void onClick(View v) {
        adapter.useRawValue = !adapter.useRawValue;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DdeTableModel model = adapter.getModel();
        if (model == null || position < 0 || position >= model.rowCount) {
            return;
        }
        StockTableModel.openQuotePage(model.getCellText(position, 55), model.getCellText(position, 4));
    }








}
