/*
 * Configures DYHTransferPage for a bank-to-stock transfer: the page ids and control ids go to the
 * base constructor, and the base obtains its dialog listener and handler through the two factory
 * methods. Static bridges let a caller that holds the page show a result and read its instance id.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.BankToStockConfirmListener;
import unnamed.BankToStockHandler;
import unnamed.HeadlineData;

/**
 * 多银行 银行转证券: the bank (116), its bank password (96) and the amount (98) are submitted on
 * page 20003; the server's question is confirmed on page 20002.
 */
public class DYHBankToStock extends DYHTransferPage {

    public static final int SUBMIT_PAGE_ID = 20003;
    public static final int CONFIRM_PAGE_ID = 20002;
    private static final int[] SUBMIT_CTRL_IDS = {116, 96, 98};

    public DYHBankToStock(Context context) {
        super(context, SUBMIT_PAGE_ID, CONFIRM_PAGE_ID, SUBMIT_CTRL_IDS);
    }

    public DYHBankToStock(Context context, AttributeSet attrs) {
        super(context, attrs, SUBMIT_PAGE_ID, CONFIRM_PAGE_ID, SUBMIT_CTRL_IDS);
    }

    @Override
    protected DialogInterface.OnClickListener createConfirmListener() {
        return new BankToStockConfirmListener(this);
    }

    @Override
    protected Handler createHandler() {
        return new BankToStockHandler(this, null);
    }

    /**
     * Static bridges to showResult and the instance id for callers that hold a page.
     */
    public static void showTextResult(DYHBankToStock page, HeadlineData data) {
        page.showResult(data);
    }

    public static int getInstanceIdOf(DYHBankToStock page) {
        return page.instanceId;
    }
}
