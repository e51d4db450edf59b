package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import unnamed.PageChangeForwarder;
import unnamed.PageScrollListener;

/**
 * A pager that draws the index of its pages, one dot a page with the current one filled, along its
 * bottom edge, and hands its page changes to a PageScrollListener.
 */
public class ViewScrollerWithIndex extends ViewPager {
    private static final int DOT_RADIUS = 4;
    private static final int DOT_SPACING = 16;

    private PageScrollListener pageChangeListener;
    private int currentIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewScrollerWithIndex(Context context) {
        super(context);
        setOnPageChangeListener(new PageChangeForwarder(this));
    }

    public ViewScrollerWithIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new PageChangeForwarder(this));
    }

    public void setOnViewScrollerPageChangeListener(PageScrollListener listener) {
        this.pageChangeListener = listener;
    }

    public static PageScrollListener getPageChangeListener(ViewScrollerWithIndex scroller) {
        return scroller.pageChangeListener;
    }

    /** Marks the page shown (the first visible one while scrolling). */
    public void setCurrentIndex(int index) {
        if (currentIndex != index) {
            currentIndex = index;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count < 2) {
            return;
        }
        float x = getScrollX() + (getWidth() - (count - 1) * DOT_SPACING) / 2f;
        float y = getHeight() - DOT_SPACING / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * DOT_SPACING, y, DOT_RADIUS, paint);
        }
    }
}
