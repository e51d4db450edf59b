/*
 * Wraps a layout named by a styled attribute in a LinearLayout and updates its title view through
 * a handler: the two-argument constructor inflates the layout and sets the initial title, and
 * setTitle later sends the new text as a message to NaviBarHandler.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NaviBarHandler;
import unnamed.StyleableIds;

/**
 * 封装Handler的简单导航条控件
 */

public class SimpleNaviBar extends LinearLayout {
    private int layoutResId = 0;

    private String title = "";

    private View contentView;

    private NaviBarHandler naviHandler;

    /**
     * This constructor neither inflates content nor creates naviHandler, so contentView stays null
     * and setTitle does nothing.
     */
    public SimpleNaviBar(Context context) {
        super(context);
    }

    public SimpleNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    private final void initFromAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleableIds.SimpleNaviBar);
            layoutResId = attrArray.getResourceId(0, 0);
            int titleId = attrArray.getResourceId(1, 0);
            attrArray.recycle();

            // Inflation needs an Activity's inflater; any other context leaves contentView null,
            // so no child is added.
            if (context instanceof Activity) {
                contentView = ((Activity) context).getLayoutInflater().inflate(layoutResId, null);
            }

            if (contentView != null) {
                // A title resource id of 0 means no title attribute was given.
                if (titleId != 0) {
                    ((TextView) contentView.findViewById(R.id.ui_widget_naviBar_title)).setText(titleId);
                }
                LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                addView(contentView, rootLp);
            }

        }

        naviHandler = new NaviBarHandler(this);

    }

    protected void setTitle(String title) {
        // Repeating the current title sends nothing; the field starts empty, so an empty title is
        // ignored too.
        if (contentView != null && !this.title.equals(title)) {
            this.title = title;

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("title", title);
            msg.setData(data);
            // Sent as what 1, with the text under the "title" key.
            msg.what = 1;
            naviHandler.sendMessage(msg);
        }
    }

    public static View getContentView(SimpleNaviBar naviBar) {
        return naviBar.contentView;

    }

}
