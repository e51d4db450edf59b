package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import unnamed.BaseListModel;
import unnamed.ProductAdapter;

/**
 * Base of the table pages: a vertical layout that holds the page's header, buttons and list,
 * inflated from the page's layout. A table page finds its list (listview) and the list's header
 * row (header) in its layout, shows its model through simpleListAdapter and posts to handler.
 */
public class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, View.OnTouchListener {

    public Handler handler = new Handler();
    public DragableListViewItemExt header;
    public ColumnDragableListView listview;
    public ProductAdapter simpleListAdapter;
    public BaseListModel model;

    public ColumnDragableTable(Context context) {
        super(context);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
