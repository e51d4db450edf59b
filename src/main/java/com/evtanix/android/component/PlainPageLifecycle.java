package com.evtanix.android.component;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

/**
 * The life callbacks of a page that does nothing in them: PlainPageLayout's, and those of a page
 * whose view class is no PlainPageLayout (a ListView, or a LinearLayout page of another base); a
 * page overrides the ones it needs.
 */
public interface PlainPageLifecycle extends PageLifecycle {

    @Override
    default void onActivity() {
    }

    @Override
    default void onPageFinishInflate() {
    }

    @Override
    default void onForeground() {
    }

    @Override
    default void onBackground() {
    }

    @Override
    default void onRemove() {
    }

    @Override
    default void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    default void lock() {
    }

    @Override
    default void unlock() {
    }
}
