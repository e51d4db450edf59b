package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.GGDdeTableData;
import unnamed.SelfcodeDdeRefreshTask;
import unnamed.ServiceFacade;
import unnamed.StockTableModel;

/**
 * 自选DDE (2794, landscape pair 2796): the self-stocks' money flow, high to low by DDX. Each row
 * shows its columns in their colours; a click opens the stock's quote page (2205). With no
 * self-stock nothing is asked.
 */
public class SelfcodeDDETable extends GGDdeTable {

    private static final int FRAME_ID = 2794;
    private static final int PAGE_ID = 1278;

    /** Columns asked: name, code, price, change in percent, DDX, DDY, DDZ. */
    private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34313, 3240, 3241 };

    public DdeAdapter ddeAdapter;

    public SelfcodeDDETable(Context context) {
        super(context);
    }

    public SelfcodeDDETable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ddeAdapter = adapter;
    }

    @Override
    public void request() {
        String[] codes = ServiceFacade.getStockCodes();
        if (codes == null || codes.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder("sortorder=0\nsortid=34313\nstartrow=0\nrowcount=50\nstocklist=");
        for (int i = 0; i < codes.length; i++) {
            text.append(i == 0 ? "" : "|").append(codes[i]);
        }
        sendRequest(FRAME_ID, PAGE_ID, text.toString());
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        GGDdeTableData data = new GGDdeTableData(this);
        data.rowCount = msg.getRowCount();
        data.colCount = COLUMN_IDS.length;
        data.columnCodes = COLUMN_IDS;
        data.headers = msg.getHeaders();
        data.texts = new String[data.rowCount][COLUMN_IDS.length];
        data.colors = new int[data.rowCount][COLUMN_IDS.length];
        data.itemCount = data.rowCount;
        StockTableModel.fillCells(msg, COLUMN_IDS, data.texts, data.colors);
        post(new SelfcodeDdeRefreshTask(this, data));
    }
}
