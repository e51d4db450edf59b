package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.MenuEntry;

/**
 * A row of the trade host's float menu (layout weituo_float_trade_list_item): the entry's title.
 */
public class ListMenuItem extends TextView {

    public ListMenuItem(Context context) {
        super(context);
    }

    public ListMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(MenuEntry entry) {
        setText(entry.title);
    }
}
