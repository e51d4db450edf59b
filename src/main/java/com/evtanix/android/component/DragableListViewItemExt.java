package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseListModel;

/**
 * The header row of a table page: one title cell per column (setValues), in the columns of the
 * model the page shows. The cell's tag is its column id.
 */
public class DragableListViewItemExt extends LinearLayout {

    private BaseListModel model;
    private boolean sortable = true;
    private Handler mhandler;

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(BaseListModel model) {
        this.model = model;
    }

    public BaseListModel getModel() {
        return model;
    }

    /** One title cell per title; ids are the column ids in the same order. */
    public void setValues(String[] titles, int[] ids) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            TextView cell = new TextView(getContext());
            cell.setText(titles[i]);
            cell.setGravity(Gravity.CENTER);
            if (ids != null && i < ids.length) {
                cell.setTag(Integer.valueOf(ids[i]));
            }
            addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setMhandler(Handler handler) {
        this.mhandler = handler;
    }
}
