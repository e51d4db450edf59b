/*
 * Keeps the whole orders flow of WeituoHistoryWeituoQueryCommon, including its page id 1811,
 * adapter, date listeners and notify and reset tasks. It replaces only the query-button listener
 * and the alert dialog task with its own classes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.WeituoButtonClickListener;
import unnamed.WeituoDialogTask;

/**
 * 历史委托 with its own helpers: the orders query of WeituoHistoryWeituoQueryCommon.
 */
public class WeituoHistoryWeituoQuery extends WeituoHistoryWeituoQueryCommon {

    public WeituoHistoryWeituoQuery(Context context) {
        super(context);
    }

    public WeituoHistoryWeituoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View.OnClickListener queryClickListener() {
        return new WeituoButtonClickListener(this);
    }

    @Override
    protected Runnable dialogTask(String title, String message) {
        return new WeituoDialogTask(this, title, message);
    }
}
