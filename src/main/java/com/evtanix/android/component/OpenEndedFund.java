/*
 * Lists fixed entries from a string array resource and sends a DataMessage through AppHelper when
 * a row is tapped, with the message chosen by row position. The PageView lifecycle methods do
 * nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import unnamed.OpenEndedFundAdapter;
import unnamed.PageView;
import unnamed.DataMessage;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.AppHelper;

public class OpenEndedFund extends ListView implements
        OnItemClickListener, PageView {

    private String[] items;
    private OpenEndedFundAdapter adapter;

    /**
     * Unlike the other constructors, this one does not call initAdapter, so a view built with it
     * has no adapter and no click listener.
     */
    public OpenEndedFund(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OpenEndedFund(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public OpenEndedFund(Context context) {
        this(context, null);
        initAdapter();
    }

    /**
     * The adapter gets the resource array itself, so the row positions follow the order of that
     * array.
     */
    private void initAdapter() {
        items = getContext().getResources().getStringArray(
                R.array.openended_fund_array);
        adapter = new OpenEndedFundAdapter(this, null);
        adapter.setItems(items);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (position) {
        case 5:
        case 6:
        case 7:
        case 8:
            DataMessage msg = new DataMessage(1, 2697);
            msg.setBody(new RequestBody(25,
                    position));
            AppHelper.sendDataMessage(msg);
            break;
        case 9:
            AppHelper
                    .sendDataMessage(new DataMessage(1, 2612));
            break;
        default:
            // This reuses msg, which was declared in the first case; the whole switch shares one
            // scope.
            msg = new DataMessage(1, 2691);
            msg.setBody(new RequestBody(0,
                    position));
            AppHelper.sendDataMessage(msg);
            break;
        }

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(RequestBundle param) {

    }

    @Override
    public void unlock() {

    }

}
