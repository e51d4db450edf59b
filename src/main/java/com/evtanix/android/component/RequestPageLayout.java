package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;

/**
 * A page that sends requests of its own: it takes an instance id once inflated and gives it back
 * when removed.
 */
public abstract class RequestPageLayout extends PlainPageLayout implements RequestChannel {

    protected int instanceId = -1;

    public RequestPageLayout(Context context) {
        super(context);
    }

    public RequestPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    /** Hands payload to the handler as message what. */
    protected static void sendToHandler(Handler handler, int what, Object payload) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = payload;
        handler.sendMessage(msg);
    }

    /** A hint with the title "提示：" and an OK button. */
    protected void showHint(String message) {
        new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage(message).setPositiveButton("确定", null)
                .create().show();
    }
}
