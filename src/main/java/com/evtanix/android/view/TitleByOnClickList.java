package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.component.StockTableContainer;

import unnamed.TitleItem;
import unnamed.TitleItemAdapter;

/**
 * The list of titles in a title bar's popup ("label:index:start:end:align:sortEnable" entries,
 * see {@link TitleItemAdapter#setItems}). A click hands the title to the listener and closes the
 * popup of the container that shows the list.
 */
public class TitleByOnClickList extends ListView implements AdapterView.OnItemClickListener {

    /** Told of the title clicked. */
    public interface TcListener {
        void onTitleClick(TitleItem item);
    }

    private TitleItemAdapter adapter;
    private ViewGroup lViewGroup;
    private TcListener tcListener;

    public TitleByOnClickList(Context context) {
        super(context);
        init();
    }

    public TitleByOnClickList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        adapter = new TitleItemAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public TitleItemAdapter getAdapter() {
        return adapter;
    }

    public void setlViewGroup(ViewGroup group) {
        lViewGroup = group;
    }

    public void setTcListeners(TcListener listener) {
        tcListener = listener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        if (lViewGroup instanceof StockTableContainer) {
            ((StockTableContainer) lViewGroup).hidePopupView();
        }
        if (tcListener != null && item instanceof TitleItem) {
            tcListener.onTitleClick((TitleItem) item);
        }
    }
}
