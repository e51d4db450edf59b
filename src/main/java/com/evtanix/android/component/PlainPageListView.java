package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

/**
 * A page laid out as a ListView whose life callbacks do nothing, as PlainPageLayout's; a page
 * overrides the ones it needs.
 */
public abstract class PlainPageListView extends ListView implements PageLifecycle {

    public PlainPageListView(Context context) {
        super(context);
    }

    public PlainPageListView(Context context, AttributeSet attrs) {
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
