package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.PlainPageLayout;

import unnamed.PageParam;
import unnamed.RuntimeParam;
import unnamed.SelectionListener;

/**
 * The buttons that switch the sub pages of a tab page. Each child view declared in the layout is
 * one button, and its android:tag holds the page id (data id) it opens. The bar's own
 * android:tag, when set, holds the id of the menu it is linked to. One button is selected at a
 * time (the first at start); a click on another one tells the listener the old and new index and
 * then the new page id.
 */
public class ButtonBar extends PlainPageLayout implements View.OnClickListener {
    private SelectionListener listener;
    private int selectedIndex = 0;
    private int linkMenuId;

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linkMenuId = parseId(getTag());
    }

    private static int parseId(Object tag) {
        int id = 0;
        if (tag != null) {
            try {
                id = Integer.parseInt(tag.toString().trim());
            } catch (NumberFormatException e) {
                id = 0;
            }
        }
        return id;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnClickListener(this);
        }
        updateSelection();
    }

    private void updateSelection() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    private void select(int index) {
        if (index < 0 || index >= getChildCount() || index == selectedIndex) {
            return;
        }
        int oldIndex = selectedIndex;
        selectedIndex = index;
        updateSelection();
        if (listener != null) {
            listener.onSelectedChange(oldIndex, index);
            listener.onSelectedIdChange(getDataId(index));
        }
    }

    private int indexOfDataId(int dataId) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getDataId(i) == dataId) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedChangeListener(SelectionListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The page id of the button at index, or 0 when there is no such button or it has no id.
     */
    public int getDataId(int index) {
        if (index < 0 || index >= getChildCount()) {
            return 0;
        }
        return parseId(getChildAt(index).getTag());
    }

    public int getLinkMenuId() {
        return linkMenuId;
    }

    @Override
    public void onClick(View v) {
        select(indexOfChild(v));
    }

    /**
     * A PageParam naming one of this bar's pages selects that button.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValue() instanceof PageParam) {
            PageParam pageParam = (PageParam) param.getValue();
            select(indexOfDataId(pageParam.getPageId()));
        }
    }
}
