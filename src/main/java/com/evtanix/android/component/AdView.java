package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Holds the ad views of the main screen.
 */
public class AdView extends LinearLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops and releases the web views it holds, removes every ad and hides the bar.
     */
    public void destroyAd() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof WebView) {
                ((WebView) child).stopLoading();
                ((WebView) child).destroy();
            }
        }
        removeAllViews();
        setVisibility(View.GONE);
    }
}
