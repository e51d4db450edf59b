package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.BaseListModel;
import unnamed.FundDealsEndDateSetListener;
import unnamed.HistoryListModel;
import unnamed.HistoryStartDateSetListener;
import unnamed.NoHistoryDialogRunnable;
import unnamed.ResultHandler;
import unnamed.ShowMessageDialogRunnable;
import unnamed.UpdateHeaderRunnable;

/**
 * The fund deals of the account (历史成交) between two dates, asked on the trade gateway (frame 2604, page 2036)
 * as a {@link FundHistoryTable}. A reply with no rows shows the no-history alert, a refused query its text.
 */
public class KFSJJlscj extends FundHistoryTable {
    public static final int PAGE_ID = 2036;
    private String messageText = null;

    public KFSJJlscj(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KFSJJlscj(Context context) {
        super(context);
    }

    @Override
    protected int getPageId() {
        return PAGE_ID;
    }

    @Override
    protected Handler createResultHandler() {
        return new ResultHandler(this);
    }

    @Override
    protected DatePickerDialog.OnDateSetListener createStartDateListener() {
        return new HistoryStartDateSetListener(this);
    }

    @Override
    protected DatePickerDialog.OnDateSetListener createEndDateListener() {
        return new FundDealsEndDateSetListener(this);
    }

    @Override
    protected BaseListModel createTableModel() {
        return new HistoryListModel(this);
    }

    @Override
    protected Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles) {
        return new UpdateHeaderRunnable(this, (HistoryListModel) tableModel, titles);
    }

    @Override
    protected void onNoRows() {
        post(new NoHistoryDialogRunnable(this));
    }

    /** A refused query comes back as a text: shown in an alert. */
    @Override
    protected void receiveAlert(AlertResponse alert) {
        messageText = alert.getContent();
        post(new ShowMessageDialogRunnable(this));
    }

    public static String getMessageText(KFSJJlscj page) {
        return page.messageText;
    }
}
