package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * Base of the trading pages laid out as a form or a plain list: the page's requests go out under
 * its instance id, which it gives back when removed. Its lifecycle callbacks
 * are PlainPageLayout's.
 */
public abstract class WeituoPage extends PlainPageLayout implements RequestChannel {

    public WeituoPage(Context context) {
        super(context);
    }

    public WeituoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends a request of this frame and page under the page's instance id. */
    protected void send(int frameId, int pageId, String body) {
        try {
            ServiceFacade.sendPlainRequest(frameId, pageId, InstanceIdPool.acquire(this), body);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** A page that asks for nothing when shown. */
    @Override
    public void request() {
    }

    @Override
    public void onRemove() {
        InstanceIdPool.release(this);
    }
}
