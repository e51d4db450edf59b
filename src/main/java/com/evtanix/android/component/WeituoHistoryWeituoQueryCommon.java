/*
 * Reuses the deals page's entire flow (default dates, request body, reply grid and date check) and
 * changes only the page id and the helper classes. The base calls the factory methods from
 * onFinishInflate, requestRefresh and receive, so each override here takes effect at those points.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import unnamed.WeituoCommonButtonClickListener;
import unnamed.WeituoCommonDialogTask;
import unnamed.WeituoCommonEndDateListener;
import unnamed.WeituoCommonNotifyTask;
import unnamed.WeituoCommonResetTask;
import unnamed.WeituoCommonResultAdapter;
import unnamed.WeituoCommonStartDateListener;

/**
 * 历史委托: the orders of the trade account between two dates (2611/1811), the same query as
 * the deals with its own helpers.
 */
public class WeituoHistoryWeituoQueryCommon extends WeituoHistoryQueryCommon {

    /**
     * Hides the parent's static PAGE_ID rather than replacing it: base code that names PAGE_ID
     * directly still reads 1812, and only getPageId() returns this value.
     */
    public static final int PAGE_ID = 1811;

    public WeituoHistoryWeituoQueryCommon(Context context) {
        super(context);
    }

    public WeituoHistoryWeituoQueryCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getPageId() {
        return PAGE_ID;
    }

    @Override
    protected View.OnClickListener queryClickListener() {
        return new WeituoCommonButtonClickListener(this);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new WeituoCommonResultAdapter(this);
    }

    @Override
    protected DatePickerDialog.OnDateSetListener dateListener(boolean start) {
        return start ? new WeituoCommonStartDateListener(this) : new WeituoCommonEndDateListener(this);
    }

    @Override
    protected Runnable dialogTask(String title, String message) {
        return new WeituoCommonDialogTask(this, title, message);
    }

    @Override
    protected Runnable notifyTask() {
        return new WeituoCommonNotifyTask(this);
    }

    @Override
    protected Runnable resetTask() {
        return new WeituoCommonResetTask(this);
    }
}
