package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import unnamed.BaseListModel;
import unnamed.DataMessage;
import unnamed.ProductAdapter;

/**
 * Base of the table pages: a vertical layout that holds the page's header, buttons and list,
 * inflated from the page's layout. A column table keeps its rows in a model shown by a
 * {@link ProductAdapter} in a {@link ColumnDragableListView} under a {@link DragableListViewItemExt}
 * header; a sideways drag over the rows moves the columns after the first, and the header's
 * sort messages (101 a new order, 102 back to the page's own) make the page ask again.
 */
public class ColumnDragableTable extends LinearLayout implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, ColumnDragableListView.DragableListViewTouchListener {

    public BaseListModel model;
    public ProductAdapter simpleListAdapter;
    public ColumnDragableListView listview;
    public DragableListViewItemExt header;
    protected LayoutInflater inflater;
    /** Shown in the rows not loaded yet. */
    public String loading = "";
    /** Shown when a query has no rows. */
    protected String toast = "";
    /** True from a request for other rows until the reply is shown. */
    protected boolean mBusy = false;
    private int columnOffset = 0;

    protected Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                dataSetChanged();
            } else if (msg.what == 102 && header != null) {
                DragableListViewItemExt.resetSort(header);
            }
        }
    };

    protected Handler handler = uiHandler;

    public ColumnDragableTable(Context context) {
        super(context);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sideways offset of the columns after the first, in pixels. */
    public int getColumnOffset() {
        return columnOffset;
    }

    /** Whether a click on a column title sorts by it. */
    protected boolean isHeadSortable() {
        return true;
    }

    /** The order changed: the page asks again. */
    public void dataSetChanged() {
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    /** A new model came: the header takes its titles and the rows are drawn again. */
    public void showModel() {
        mBusy = false;
        if (header != null && model != null && model.getTitles() != null) {
            header.setModel(model);
        }
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the rows of a reply table into a model (its values and colours by row and column in the
     * order of the reply's columns; a colour not given, or -1, is black), has the adapter show
     * it and keeps it as the page's model. Returns the number of rows.
     */
    protected int showTableModel(BaseListModel listModel, DataMessage data) {
        int[] ids = data.getColumnIds();
        int rows = data.getRowCount();
        String[][] values = new String[rows][ids.length];
        int[][] colors = new int[rows][ids.length];
        for (int c = 0; c < ids.length; c++) {
            String[] texts = data.getColumnValues(ids[c]);
            int[] columnColors = data.getColors(ids[c]);
            for (int r = 0; r < rows; r++) {
                values[r][c] = texts != null && r < texts.length ? texts[r] : "";
                colors[r][c] = columnColors != null && r < columnColors.length && columnColors[r] != -1
                        ? columnColors[r] : 0xFF000000;
            }
        }
        listModel.rowCount = rows;
        listModel.rowTotal = rows;
        listModel.values = values;
        listModel.colors = colors;
        simpleListAdapter.setListModel(listModel);
        model = listModel;
        return rows;
    }

    /** The sort state of each of this many columns: -1, unsorted. */
    protected static int[] unsortedColumns(int count) {
        int[] states = new int[count];
        java.util.Arrays.fill(states, -1);
        return states;
    }

    /** The visible rows moved; a page that loads its rows in windows asks for the rows now shown. */
    protected void checkVisibleRange() {
    }

    @Override
    public void onColumnDrag(int dx) {
        if (listview == null) {
            return;
        }
        int columns = model != null ? model.getColumnCount() : 0;
        float density = getResources().getDisplayMetrics().density;
        int strip = (int) ((columns - 1) * ProductAdapter.COLUMN_WIDTH * density);
        int visible = listview.getWidth() - (int) (ProductAdapter.FIRST_COLUMN_WIDTH * density);
        int max = Math.max(0, strip - visible);
        columnOffset = Math.max(0, Math.min(max, columnOffset - dx));
        if (header != null) {
            header.scrollColumns(columnOffset);
        }
        for (int i = 0; i < listview.getChildCount(); i++) {
            View row = listview.getChildAt(i);
            if (row instanceof LinearLayout && ((LinearLayout) row).getChildCount() > 1) {
                ((LinearLayout) row).getChildAt(1).scrollTo(columnOffset, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            checkVisibleRange();
        }
    }
}
