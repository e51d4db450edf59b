package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.QueryButtonClickListener;
import unnamed.QueryResultDialogRunnable;

/**
 * 历史成交 with its own helpers: the deals query of WeituoHistoryQueryCommon whose closed alerts
 * are reported under 2611 with the query's state.
 */
public class WeituoHistoryQuery extends WeituoHistoryQueryCommon {

    public WeituoHistoryQuery(Context context) {
        super(context);
    }

    public WeituoHistoryQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View.OnClickListener queryClickListener() {
        return new QueryButtonClickListener(this);
    }

    @Override
    protected Runnable dialogTask(String title, String message) {
        return new QueryResultDialogRunnable(this, title, message);
    }

    /** The state reported with a closed alert: the instance id the query runs under. */
    public static int getState(WeituoHistoryQuery query) {
        return getInstanceId(query);
    }
}
