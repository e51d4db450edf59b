package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a table page (ColumnDragableTable). It keeps the header row whose columns its rows
 * follow, and passes the page's touches on to the page (setDragableListViewTouchListener).
 */
public class ColumnDragableListView extends ListView {

    private DragableListViewItemExt listHeader;

    public ColumnDragableListView(Context context) {
        super(context);
    }

    public ColumnDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListHeader(DragableListViewItemExt header) {
        listHeader = header;
    }

    public DragableListViewItemExt getListHeader() {
        return listHeader;
    }

    public void setDragableListViewTouchListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public void removeDragableListViewTouchListener() {
        setOnTouchListener(null);
    }
}
