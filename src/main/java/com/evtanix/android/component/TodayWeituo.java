package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.TodayWeituoRefreshClickListener;

/**
 * 撤单: today's orders as the cancel page shows them, the list and cancel of
 * TodayWeituoCommon, its refresh button asking again through refreshRequest.
 */
public class TodayWeituo extends TodayWeituoCommon {

    public TodayWeituo(Context context) {
        super(context);
    }

    public TodayWeituo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Button refresh = (Button) findViewById(R.id.today_weituo_refresh);
        refresh.setOnClickListener(new TodayWeituoRefreshClickListener(this));
    }
}
