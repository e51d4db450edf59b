package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page laid out as a LinearLayout whose life callbacks do nothing; a page overrides the ones it
 * needs.
 */
public abstract class PlainPageLayout extends LinearLayout implements PlainPageLifecycle {

    public PlainPageLayout(Context context) {
        super(context);
    }

    public PlainPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
