package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import unnamed.MessageCenterAdapter;

/**
 * Message centre page: a list of MessageItems (MessageCenterAdapter) and a text shown when the
 * list is empty. MessageCenterSetListTask and MessageCenterLoadEmptyTask fill it on the UI thread.
 */
public class MessageCenter extends LinearLayout {

    private MessageCenterAdapter adapter;

    private TextView emptyView;

    public MessageCenter(Context context) {
        super(context);
        init();
    }

    public MessageCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        emptyView = new TextView(getContext());
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(getContext());
        adapter = new MessageCenterAdapter(this);
        listView.setAdapter(adapter);
        addView(listView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public static MessageCenterAdapter getAdapter(MessageCenter center) {
        return center.adapter;
    }

    public static TextView getEmptyView(MessageCenter center) {
        return center.emptyView;
    }

    /**
     * How long ago the message came, in the same wording as the news lists.
     */
    public static String getRefreshShowTime(Context context, Date date) {
        return NewsTouTiao.getRefreshShowTime(context, date);
    }
}
