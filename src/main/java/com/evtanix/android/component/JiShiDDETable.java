package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.DataMessage;
import unnamed.JiShiDdeTableAdapter;
import unnamed.DdeTableModel;
import unnamed.StockTableModel;
import unnamed.SharedPrefs;
import unnamed.JiShiDdeRefreshTask;

/**
 * 即时DDE (frame 2246): the stocks' money flow, sorted high to low by the DDE column chosen in
 * the table settings ("zjlx_liquidity_order_by_id", DDX 34313 unless set). Each row shows the
 * name, the price and the chosen column; its arrow switches that value to DDX. A click opens the
 * stock (2205).
 */
public class JiShiDDETable extends QuoteRowsTable implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2246;
    private static final int PAGE_ID = 1278;

    /** Columns asked: name, code, price, change in percent, DDX, DDY, DDZ. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34313, 3240, 3241 };

    private JiShiDdeTableAdapter adapter;
    private int selectedColumnId = 34313;

    public JiShiDDETable(Context context) {
        super(context);
    }

    public JiShiDDETable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static JiShiDdeTableAdapter getAdapter(JiShiDDETable table) {
        return table.adapter;
    }

    public static int getSelectedColumnId(JiShiDDETable table) {
        return table.selectedColumnId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new JiShiDdeTableAdapter(this);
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
    protected int[] columnsOf(DataMessage msg) {
        return COLUMN_IDS;
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        DdeTableModel model = new DdeTableModel(this);
        model.columnIds = ids;
        model.names = msg.getHeaders();
        model.rowCount = texts.length;
        model.colCount = ids.length;
        model.cells = texts;
        model.colors = colors;
        post(new JiShiDdeRefreshTask(this, model));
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
