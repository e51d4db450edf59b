package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ShowToastTask;

/**
 * The funds the account holds (持仓基金): a draggable table from frame 2604 and page 2031, asking
 * for login first when the session is not logged in. It works as KFSJJdrwt, today's fund orders,
 * with its own page and empty-table toast.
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
    protected Runnable createEmptyTableToast() {
        return new ShowToastTask(this);
    }
}
