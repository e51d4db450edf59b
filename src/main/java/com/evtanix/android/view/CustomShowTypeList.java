package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.CustomShowTypeAdapter;

/**
 * A list of ListItemData rows shown by their view type (0 a group title, 1 an item, 2 a setting
 * item with its hint); only style-1 rows can be tapped.
 */
public class CustomShowTypeList extends ListView {

    protected final CustomShowTypeAdapter adapter = new CustomShowTypeAdapter(this);

    public CustomShowTypeList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public CustomShowTypeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public CustomShowTypeList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(adapter);
    }
}
