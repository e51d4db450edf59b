package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import unnamed.BaseListModel;
import unnamed.DragableItemHandler;
import unnamed.DragableItemOrderStore;
import unnamed.DragableItemRestoreListener;
import unnamed.ProductAdapter;
import unnamed.SharedPrefs;

/**
 * Header row of a column table: the column titles, the first fixed and the others in a strip
 * ({@link #sortLayout}) that moves sideways with the rows. On a sortable table a click on a
 * title sorts by that column, high to low, and a second click on it turns the direction; the
 * order is saved under the model's page (see {@link DragableItemOrderStore}) and the table is
 * told (message 101 to its handler) to ask again. The restore view then shows; its click goes
 * back to the page's default order (message 102).
 */
public class DragableListViewItemExt extends LinearLayout implements View.OnClickListener {

    /** The sort ids and names of the columns (index 0 the fixed first column). */
    public static class SortModel {
        private int[] sortIds = new int[0];
        private String[] sortNames = new String[0];

        public int[] getSortIds() {
            return sortIds;
        }

        public String[] getSortNames() {
            return sortNames;
        }

        /** The name shown for the page's own order: none. */
        public String getDefaultSortName() {
            return "";
        }
    }

    /** The titles after the first, which move sideways. */
    public LinearLayout sortLayout;
    /** 1 while an order of the user's choosing is in force. */
    public int isRestore = 0;

    private LinearLayout row;
    private TextView restoreView;
    private SortModel sortModel = new SortModel();
    private BaseListModel model;
    private String[] titles = new String[0];
    private int[] sortStates = new int[0];
    private boolean sortable = true;
    private Handler sorterHandler;
    private Handler handler = new DragableItemHandler(this);
    private DragableItemOrderStore orderStore = new DragableItemOrderStore(this);
    private int selectedIndex = -1;
    private int sortId = -1;
    private String sortName = "";
    private int refreshFlag = 0;
    private int direction = 0;

    public DragableListViewItemExt(Context context) {
        super(context);
        init();
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        restoreView = new TextView(getContext());
        restoreView.setText("默认");
        restoreView.setVisibility(INVISIBLE);
        restoreView.setOnClickListener(new DragableItemRestoreListener(this));
    }

    public static View getSortView(DragableListViewItemExt item) {
        return item.sortLayout;
    }

    public static SortModel getSortModel(DragableListViewItemExt item) {
        return item.sortModel;
    }

    public static void setSortName(DragableListViewItemExt item, String name) {
        item.sortName = name;
    }

    public static void setRefreshFlag(DragableListViewItemExt item, int flag) {
        item.refreshFlag = flag;
    }

    public static void setSelectedIndex(DragableListViewItemExt item, int index) {
        item.selectedIndex = index;
    }

    public static int getSelectedIndex(DragableListViewItemExt item) {
        return item.selectedIndex;
    }

    public static void setSortId(DragableListViewItemExt item, int id) {
        item.sortId = id;
    }

    public static Handler getSorterHandler(DragableListViewItemExt item) {
        return item.sorterHandler;
    }

    public static View getRestoreView(DragableListViewItemExt item) {
        return item.restoreView;
    }

    /**
     * Saves the chosen order (or, with no column chosen, drops the saved one), marks the sorted
     * title and tells the table to ask again.
     */
    public static void refreshSort(DragableListViewItemExt item) {
        item.applySort();
    }

    /** Goes back to the page's own order, as the restore view does. */
    public static void resetSort(DragableListViewItemExt item) {
        item.handler.sendEmptyMessage(1);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setMhandler(Handler handler) {
        sorterHandler = handler;
    }

    public void setModel(BaseListModel model) {
        this.model = model;
        int[] ids = model != null ? model.getColumnIds() : null;
        if (ids != null) {
            sortModel.sortIds = ids;
        }
    }

    /** Shows these titles; a state of 0 or 1 marks a column sorted high to low or low to high. */
    public void setValues(String[] titles, int[] sortStates) {
        this.titles = titles != null ? titles : new String[0];
        this.sortStates = sortStates != null ? sortStates : new int[this.titles.length];
        if (sortStates == null) {
            Arrays.fill(this.sortStates, -1);
        }
        sortModel.sortNames = this.titles;
        removeAllViews();
        row = ProductAdapter.newRow(this, this.titles.length);
        sortLayout = (LinearLayout) row.getChildAt(1);
        for (int i = 1; i < this.titles.length; i++) {
            View title = sortLayout.getChildAt(i - 1);
            title.setTag(Integer.valueOf(i - 1));
            title.setOnClickListener(this);
        }
        addView(row, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(restoreView);
        showTitles();
    }

    private void showTitles() {
        for (int i = 0; i < titles.length; i++) {
            String mark = i < sortStates.length && sortStates[i] == 0 ? "↓"
                    : i < sortStates.length && sortStates[i] == 1 ? "↑" : "";
            ProductAdapter.cellOf(row, i).setText(titles[i] + mark);
        }
    }

    /** Moves the titles after the first sideways with the rows. */
    public void scrollColumns(int offset) {
        if (sortLayout != null) {
            sortLayout.scrollTo(offset, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (!sortable || !(v.getTag() instanceof Integer)) {
            return;
        }
        Message msg = handler.obtainMessage(0, v.getTag());
        handler.sendMessage(msg);
    }

    private void applySort() {
        int pageId = model != null ? model.pageId : 0;
        int column = selectedIndex + 1;
        for (int i = 0; i < sortStates.length; i++) {
            if (i != column) {
                sortStates[i] = -1;
            }
        }
        if (selectedIndex < 0 || sortId == -1) {
            isRestore = 0;
            restoreView.setVisibility(INVISIBLE);
            String key = orderStore.getOrderType(pageId);
            if (key != null) {
                orderStore.writeStringPref(key, null);
            }
        } else {
            direction = column < sortStates.length && sortStates[column] == 0 ? 1 : 0;
            sortStates[column] = direction;
            String[] params = orderStore.getSortParams(pageId);
            int[] values = params.length == 3
                    ? new int[] { direction, SharedPrefs.getInt(getContext(), "_sp_hexin_table", "gg_market_id", 0), sortId }
                    : new int[] { direction, sortId };
            orderStore.saveOrder(pageId, values, sortName, String.valueOf(direction));
            isRestore = 1;
            restoreView.setVisibility(VISIBLE);
        }
        showTitles();
        if (sorterHandler != null) {
            sorterHandler.sendEmptyMessage(101);
        }
    }
}
