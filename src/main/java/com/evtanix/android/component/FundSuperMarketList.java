/*
 * Wraps a FundSuperMarketItemAdapter that holds the entries; setEntries replaces them and
 * refreshes the rows. A tap takes the adapter's item at that position, casts it to
 * FundSuperMarketItem and passes it to the container's onTypeChosen.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.FundSuperMarketItem;
import unnamed.FundSuperMarketItemAdapter;

/**
 * The list of fund types ("label:value" entries) that {@link FundMarketTableContainer} shows
 * under the title bar; a tapped entry is handed to the container.
 */
public class FundSuperMarketList extends ListView implements AdapterView.OnItemClickListener {

    private FundSuperMarketItemAdapter adapter;
    private FundMarketTableContainer container;

    public FundSuperMarketList(Context context) {
        super(context);
        init();
    }

    public FundSuperMarketList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this, so the adapter and the click listener exist however the list is
     * built.
     */
    private void init() {
        adapter = new FundSuperMarketItemAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setContainer(FundMarketTableContainer container) {
        this.container = container;
    }

    public void setEntries(String[] entries) {
        adapter.setEntries(entries);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Until setContainer has been called, a tap does nothing.
        if (container != null) {
            container.onTypeChosen((FundSuperMarketItem) adapter.getItem(position));
        }
    }
}
