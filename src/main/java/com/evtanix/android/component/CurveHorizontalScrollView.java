package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The horizontal scroller around a scrollable curve graph; the unit scrolls it to an x. */
public class CurveHorizontalScrollView extends HorizontalScrollView {

    public CurveHorizontalScrollView(Context context) {
        super(context);
    }

    public CurveHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void receiveScroll(int x, int y) {
        scrollTo(x, y);
    }
}
