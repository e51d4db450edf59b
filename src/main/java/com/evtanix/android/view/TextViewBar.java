package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TextViewBarListener;

/**
 * A row of text buttons, one per item, of which one is selected and drawn highlighted. A tap
 * selects its button and tells the listener (bar id, button id, index); selecting from code
 * tells no one. lostFocus takes the highlight away and keeps the selected index.
 */
public class TextViewBar extends LinearLayout implements View.OnClickListener {

    private static final int NORMAL_COLOR = 0xffffffff;

    private static final int FOCUS_COLOR = 0xffffff00;

    private int selectedIndex = -1;

    private TextViewBarListener listener;

    public TextViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedChangeListener(TextViewBarListener listener) {
        this.listener = listener;
    }

    /**
     * One button per item, none selected.
     */
    public void setItems(String[] items) {
        removeAllViews();
        selectedIndex = -1;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(items[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setTextColor(NORMAL_COLOR);
            button.setOnClickListener(this);
            addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void removeChildView() {
        removeAllViews();
        selectedIndex = -1;
    }

    /**
     * The right edge of button index, that is the width the bar needs to show it; 0 for an index
     * out of range.
     */
    public int getChildWidth(int index) {
        if (index < 0 || index >= getChildCount()) {
            return 0;
        }
        return getChildAt(index).getRight();
    }

    public void setSelectIndex(int index) {
        setButtonFocusByIndex(index);
    }

    /**
     * Selects and highlights button index; an index out of range only removes the highlight.
     */
    public void setButtonFocusByIndex(int index) {
        selectedIndex = index >= 0 && index < getChildCount() ? index : -1;
        highlight(selectedIndex);
    }

    /**
     * Highlights the selected button again.
     */
    public void setsetButtonFocusByDefault() {
        highlight(selectedIndex);
    }

    public void lostFocus() {
        highlight(-1);
    }

    private void highlight(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? FOCUS_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        setButtonFocusByIndex(index);
        if (listener != null) {
            listener.onSelectedChange(getId(), v.getId(), index);
        }
    }
}
