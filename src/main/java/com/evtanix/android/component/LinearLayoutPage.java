package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

/**
 * A page laid out as a LinearLayout whose lifecycle calls do nothing; a subclass overrides the
 * calls it answers.
 */
public abstract class LinearLayoutPage extends LinearLayout implements PageLifecycle {

    public LinearLayoutPage(Context context) {
        super(context);
    }

    public LinearLayoutPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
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
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
