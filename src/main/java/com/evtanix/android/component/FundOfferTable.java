package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ProductAdapter;

/**
 * Base of the fund lists asked on the trade gateway (frame 2604): the funds open for subscription
 * (KFSJJKeRenGouJJ) and for purchase (KFSJJKeShenGouJJ). A table reply is shown in the page's column
 * list in black, a refusal as a toast of its text. A subclass asks for its page and makes the
 * helpers typed by it. The lifecycle callbacks and the instance id given back on removal are
 * WeituoTablePage's.
 */
public abstract class FundOfferTable extends WeituoTablePage {
    public static final int FRAME_ID = 2604;

    private int[] ids;
    private String[] titles;
    private int[] headerIds;
    private String errorMessage;

    public FundOfferTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The toast of a refusal; it reads getErrorMessage. */
    protected abstract Runnable createErrorToast();

    /** A new list model of the page; it reads the ids and titles set before. */
    protected abstract BaseListModel createTableModel();

    /** The task that shows the model made by createTableModel under the titles. */
    protected abstract Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles);

    /** The task that refreshes the list after the header. */
    protected abstract Runnable createListRefresh();

    /** The toast of a reply with no rows. */
    protected abstract Runnable createNoRowsToast();

    /** Binds the column list and its header of the page's layout. */
    protected void initList(int listId, int headerId) {
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(listId);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(headerId);
        header.setSortable(false);
        header.setMhandler(uiHandler);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            errorMessage = ((AlertResponse) item).getContent();
            post(createErrorToast());
            return;
        }
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage table = (DataMessage) item;
        int rows = table.getRowCount();
        int[] columns = table.getColumnIds();
        if (columns == null) {
            return;
        }
        ids = columns;
        titles = table.getHeaders();
        headerIds = new int[columns.length];
        String[][] values = new String[rows][columns.length];
        int[][] colors = new int[rows][columns.length];
        for (int c = 0; c < columns.length; c++) {
            headerIds[c] = -1;
            String[] column = table.getColumn(columns[c]);
            for (int r = 0; r < rows && column != null; r++) {
                values[r][c] = column[r];
                colors[r][c] = 0xFF000000;
            }
        }
        BaseListModel tableModel = createTableModel();
        tableModel.rows = rows;
        tableModel.cols = columns.length;
        tableModel.values = values;
        tableModel.colors = colors;
        tableModel.totalSize = rows;
        simpleListAdapter.setModel(tableModel);
        model = tableModel;
        post(createHeaderUpdate(tableModel, titles));
        post(createListRefresh());
        if (rows == 0) {
            post(createNoRowsToast());
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /** The helpers of the page read its table and refusal here. */
    public static String getErrorMessage(FundOfferTable page) {
        return page.errorMessage;
    }

    public static int[] getIds(FundOfferTable page) {
        return page.ids;
    }

    public static String[] getTitles(FundOfferTable page) {
        return page.titles;
    }

    public static int[] getHeaderIds(FundOfferTable page) {
        return page.headerIds;
    }
}
