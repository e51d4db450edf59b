package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.FundHoldTableRefreshTask;
import unnamed.RefreshHeaderTask;
import unnamed.ShowToastTask;
import unnamed.CcjjListModel;
import unnamed.CcjjHandler;

/**
 * The funds the account holds (持仓基金): a draggable table from frame 2604 and page 2031, asking
 * for login first when the session is not logged in. It works as KFSJJdrwt, today's fund orders,
 * with its own page, handler, list model, header task and empty-table toast, and redraws its rows
 * when back on the page.
 */
public class KFSJJccjj extends KFSJJdrwt {
    public final static int CCJJ_PAGE_ID = 2031;
    public static final int CCJJ_FRAME_ID = 2604;

    public KFSJJccjj(Context context) {
        this(context, null);
    }

    public KFSJJccjj(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getPageId() {
        return CCJJ_PAGE_ID;
    }

    @Override
    protected Handler createUiHandler() {
        return new CcjjHandler(this);
    }

    @Override
    protected BaseListModel createListModel() {
        return new CcjjListModel(this);
    }

    @Override
    protected Runnable createHeaderTask(BaseListModel listModel, String[] titles) {
        return new RefreshHeaderTask(this, (CcjjListModel) listModel, titles);
    }

    @Override
    protected Runnable createEmptyTableToast() {
        return new ShowToastTask(this);
    }

	/** Back on the page, the held funds' rows are drawn again. */
	@Override
	public void onForeground() {
		post(new FundHoldTableRefreshTask(this));
	}
}
