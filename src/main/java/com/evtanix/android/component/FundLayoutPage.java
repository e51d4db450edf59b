package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;

/**
 * Base of the fund pages laid out in a LinearLayout that ask the trade gateway (CNJJjjsg, CNJJjjsh,
 * KFSJJfhsz, KFSJJkhWeb): the lifecycle callbacks they leave empty, the request id given up on
 * removal and the page's last request id.
 */
public abstract class FundLayoutPage extends LinearLayout implements PageLifecycle, RequestChannel {
    private int instanceId = -1;

    public FundLayoutPage(Context context) {
        super(context);
    }

    public FundLayoutPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes a fresh request id for the page and keeps it; when none is given the last one stays. */
    public static int getInstanceId(FundLayoutPage page) {
        try {
            page.instanceId = InstanceIdPool.allocateId(page);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return page.instanceId;
    }

    public void onActivity() {
    }

    public void onPageFinishInflate() {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    public void parseRuntimeParam(RuntimeParam param) {
    }

    public void lock() {
    }

    public void unlock() {
    }
}
