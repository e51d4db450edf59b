/*
 * Supplies the orders page id and its own result handler, date listeners, list model and header
 * task to the FundHistoryTable base class. The base class works with these pieces to run the query
 * between the two chosen dates.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.BaseListModel;
import unnamed.SwtEndDateListener;
import unnamed.SwtHeaderUpdateRunnable;
import unnamed.SwtHistoryModel;
import unnamed.SwtResultHandler;
import unnamed.SwtStartDateListener;

/**
 * The fund orders of the account (历史委托) between two dates, asked on the trade gateway (frame 2604, page 2037)
 * as a {@link FundHistoryTable}. A refused query shows the request-failed text.
 */
public class KFSJJlswt extends FundHistoryTable {
    public static final int PAGE_ID = 2037;

    public KFSJJlswt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KFSJJlswt(Context context) {
        super(context);
    }

    @Override
    protected int getPageId() {
        return PAGE_ID;
    }

    @Override
    protected Handler createResultHandler() {
        return new SwtResultHandler(this);
    }

    @Override
    protected DatePickerDialog.OnDateSetListener createStartDateListener() {
        return new SwtStartDateListener(this);
    }

    @Override
    protected DatePickerDialog.OnDateSetListener createEndDateListener() {
        return new SwtEndDateListener(this);
    }

    @Override
    protected BaseListModel createTableModel() {
        return new SwtHistoryModel(this);
    }

    @Override
    protected Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles) {
        // The cast only holds for the model made by createTableModel above; the two overrides must
        // change together.
        return new SwtHeaderUpdateRunnable(this, (SwtHistoryModel) tableModel, titles);
    }

    @Override
    protected void receiveAlert(AlertResponse alert) {
        // The server's text in the alert is not read; only the inherited error message is sent.
        handler.sendEmptyMessage(HANDLER_ERROR);
    }
}
