package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;

/**
 * Base of the fund pages laid out in a LinearLayout that ask the trade gateway (CNJJjjsg, CNJJjjsh,
 * KFSJJfhsz, KFSJJkhWeb), on PlainPageLayout's empty lifecycle callbacks: the request id given up on
 * removal and the page's last request id.
 */
public abstract class FundLayoutPage extends PlainPageLayout implements RequestChannel {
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

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }
}
