package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.component.KFSJJzh;

import unnamed.ClickItemAdapter;

/**
 * The fund list of the conversion page's popup (KFSJJzh): its rows are the ClickItems of its
 * adapter, and a chosen row closes the popup of the page it was given.
 */
public class KFSJJByCXClickList extends ListView implements AdapterView.OnItemClickListener {

    private KFSJJzh viewGroup;

    private ClickItemAdapter adapter;

    public KFSJJByCXClickList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ClickItemAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setlViewGroup(KFSJJzh viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public ClickItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (viewGroup != null) {
            viewGroup.hidePopupView();
        }
    }
}
