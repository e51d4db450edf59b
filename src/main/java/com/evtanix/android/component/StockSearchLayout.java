/*
 * Reads frameId and pageId from layout attributes and, once inflation has finished, hands them to
 * its StockSearch child, which uses the pair to choose the request to send.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.StyleableIds;

/**
 * 搜索窗口样式
 *
 */
public class StockSearchLayout extends LinearLayout {

    private int frameId = -1;

    private int pageId = -1;

    private StockSearch searchView;

    /**
     * 构造方法
     *
     * @param context   上下文
     * @param attrs    属性
     */
    public StockSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    /**
     * 读取属性
     *
     * @param context context
     * @param attrs   属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without a context or attributes, both ids stay -1.
        if (context != null && attrs != null) {

            TypedArray array =
                context.obtainStyledAttributes(attrs, StyleableIds.SEARCH_LAYOUT_ATTRS);

            //get attributes from xml
            frameId =
                array.getInt(1,
                    -1);

            //get attributes from xml
            pageId =
                array.getInt(0,
                    -1);

            //如果不用则要释放
            array.recycle();
        }

    }

    protected void onFinishInflate() {

        // The child is configured before super.onFinishInflate runs; if there is no search_view
        // child, nothing is passed on.
        searchView = (StockSearch)
            findViewById(R.id.search_view);

        if (searchView != null) {
            searchView.setFrameIdAndPageId(frameId, pageId);
        }

        super.onFinishInflate();
    }
}
