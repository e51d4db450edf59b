package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the table pages: a vertical layout that holds the page's header, buttons and list,
 * inflated from the page's layout.
 */
public class ColumnDragableTable extends LinearLayout {

    public ColumnDragableTable(Context context) {
        super(context);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
