package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OnPairChangeListener;
import unnamed.TabClickListener;

/**
 * The bottom tab bar. Each tab shows its icon above its name. A click reports (current tab,
 * clicked tab) to the listener and then moves the focus; requestTabFocus alone only moves the
 * focus and tells no listener.
 */
public class TabWidget extends LinearLayout {

    private OnPairChangeListener tabChangeListener;

    /** Index of the focused tab; the first tab is current until another is focused. */
    private int currentTab = 0;

    public TabWidget(Context context) {
        super(context);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHXTabClickListener(OnPairChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Appends a tab with equal share of the bar's width. Its index is its position in the bar.
     */
    public void addSubtab(String name, Drawable drawable) {
        int index = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tab.setFocusable(true);
        tab.setClickable(true);
        tab.setOnClickListener(new TabClickListener(this, index, null));
        tab.setSelected(index == currentTab);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        addView(tab, params);
    }

    /**
     * Marks the tab at index as selected and every other tab as not selected. An index with no
     * tab is ignored.
     */
    public void requestTabFocus(int index) {
        int count = getChildCount();
        if (index >= 0 && index < count) {
            for (int i = 0; i < count; i++) {
                getChildAt(i).setSelected(i == index);
            }
            currentTab = index;
            getChildAt(index).requestFocus();
        }
    }

    public static OnPairChangeListener getTabChangeListener(TabWidget tabWidget) {
        return tabWidget.tabChangeListener;
    }

    public static int getCurrentTab(TabWidget tabWidget) {
        return tabWidget.currentTab;
    }
}
