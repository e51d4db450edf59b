package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.GGDdeTableData;
import unnamed.SelfcodeDdeRefreshTask;
import unnamed.ServiceFacade;

/**
 * 自选DDE (2794, landscape pair 2796): the self-stocks' money flow, high to low by DDX. Each row
 * shows its columns in their colours; a click opens the stock's quote page (2205). With no
 * self-stock nothing is asked.
 */
public class SelfcodeDDETable extends GGDdeTable {

    private static final int FRAME_ID = 2794;
    private static final int PAGE_ID = 1278;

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
        sendRequest(FRAME_ID, PAGE_ID, "sortorder=0\nsortid=34313\nstartrow=0\nrowcount=50\n"
                + QuoteRequest.stockList(codes));
    }

    @Override
    protected Runnable newRefreshTask(GGDdeTableData data) {
        return new SelfcodeDdeRefreshTask(this, data);
    }
}
