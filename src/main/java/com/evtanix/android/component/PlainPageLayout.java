package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

/**
 * A page laid out as a LinearLayout whose life callbacks do nothing; a page overrides the ones it
 * needs.
 */
public abstract class PlainPageLayout extends LinearLayout implements PageLifecycle {

    public PlainPageLayout(Context context) {
        super(context);
    }

    public PlainPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
