package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.NaviAlertTask;
import unnamed.RequestChannel;

/**
 * The navigation bar of the trade pages. It keeps the context it was inflated in for the alerts
 * it shows: an alert the server sends to it is shown as a dialog (NaviAlertTask). It asks for
 * nothing itself.
 */
public class WeituoPageNavi extends LinearLayout implements RequestChannel {

    private static Context appContext;

    public WeituoPageNavi(Context context) {
        super(context);
    }

    public WeituoPageNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        appContext = getContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        appContext = getContext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a finishing activity lets go of it: another bar of the same activity may still show alerts.
        if (appContext == getContext() && appContext instanceof Activity && ((Activity) appContext).isFinishing()) {
            appContext = null;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            post(new NaviAlertTask(this, alert.getTitle(), alert.getMessage()));
        }
    }
}
