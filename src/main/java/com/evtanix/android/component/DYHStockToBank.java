/*
 * Binds the shared multi-bank transfer form to the stock-to-bank pages. The superclass builds the
 * submit from the three control ids, sends alerts to the handler made here, and through
 * handleResponse shows each alert. The listener made here becomes the confirm button of a
 * page-20006 alert.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.StockToBankClickListener;
import unnamed.StockToBankHandler;

/**
 * 多银行 证券转银行: the bank (116), the funds password (103) and the amount (120) are submitted
 * on page 20005; the server's question is confirmed on page 20006.
 */
public class DYHStockToBank extends DYHTransferPage {

    public static final int SUBMIT_PAGE_ID = 20005;
    public static final int CONFIRM_PAGE_ID = 20006;
    /**
     * Order matters: DYHTransferPage sends ids[0] with the bank spinner position, ids[1] with the
     * password and ids[2] with the amount.
     */
    private static final int[] SUBMIT_CTRL_IDS = {116, 103, 120};

    public DYHStockToBank(Context context) {
        super(context, SUBMIT_PAGE_ID, CONFIRM_PAGE_ID, SUBMIT_CTRL_IDS);
    }

    public DYHStockToBank(Context context, AttributeSet attrs) {
        super(context, attrs, SUBMIT_PAGE_ID, CONFIRM_PAGE_ID, SUBMIT_CTRL_IDS);
    }

    @Override
    protected DialogInterface.OnClickListener createConfirmListener() {
        return new StockToBankClickListener(this);
    }

    @Override
    protected Handler createHandler() {
        return new StockToBankHandler(this, null);
    }

    public static void handleResponse(DYHStockToBank page, AlertResponse response) {
        page.showResult(response);
    }

    public static int getInstanceId(DYHStockToBank page) {
        return page.instanceId;
    }
}
