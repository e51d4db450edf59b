package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AccountyQueryHandler;
import unnamed.ServiceFacade;
import unnamed.ShowLoadingToastRunnable;

/**
 * 信用账户查询 (frame 2667): the credit account's figures (page 20624), one line per figure the
 * server sends, as the asset-liability query shows its own.
 */
public class RzrqAccountyQuery extends RzrqAssetDebtQuery {

    public static final int FRAME_ID = 2667;
    public static final int PAGE_QUERY = 20624;

    public RzrqAccountyQuery(Context context) {
        super(context);
    }

    public RzrqAccountyQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new AccountyQueryHandler(this, null);
    }

    @Override
    public void request() {
        post(new ShowLoadingToastRunnable(this));
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_QUERY, instanceId, "");
    }
}
