package com.evtanix.android.component;

import android.content.Context;
import android.widget.ListView;

import java.util.Vector;

import unnamed.OrderItem;
import unnamed.OrderListAdapter;

/**
 * Single-choice list of OrderItems shown inside a dialog; the first item starts selected, so
 * getCurrentSelect always names an item once data is set.
 */
public class OrderList extends ListView {

    private OrderListAdapter adapter;

    public OrderList(Context context) {
        super(context);
        adapter = new OrderListAdapter(this);
        setAdapter(adapter);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setData(Vector items) {
        adapter.clearOrders();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.addOrder((OrderItem) items.elementAt(i));
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            setItemChecked(0, true);
        }
    }

    /**
     * Index of the selected item, or -1 when nothing is selected.
     */
    public int getCurrentSelect() {
        return getCheckedItemPosition();
    }
}
