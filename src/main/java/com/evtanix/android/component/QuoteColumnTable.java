package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.StockTableModel;

/**
 * A landscape quote table: all the columns of a page's rows under their titles, the first 50 rows
 * as the saved order (or the portrait page's) asks. A tap on a title sorts by it: the header
 * saves the order under the model's page and the table asks again.
 */
public abstract class QuoteColumnTable extends ColumnDragableTable implements PlainPageLifecycle, RequestChannel {

    private int frameId;
    private int pageId;
    /** The columns asked, in the order shown, and their titles. */
    protected int[] columnIds;
    protected String[] columnTitles;

    public QuoteColumnTable(Context context) {
        super(context);
    }

    public QuoteColumnTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sort lines of the request: the saved order, or the portrait page's. */
    protected abstract String sortParams();

    /** A model of the table's page (its page id, column ids and titles). */
    protected abstract BaseListModel newModel();

    /** Draws the rows again once a new model is set. */
    protected Runnable newRefreshTask() {
        return new Runnable() {
            public void run() {
                simpleListAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Sets the table up: the frame and page its request goes to, the columns asked (in the order
     * shown) and their titles.
     */
    protected void setUp(int frameId, int pageId, int[] ids, String[] titles) {
        this.frameId = frameId;
        this.pageId = pageId;
        columnIds = ids;
        columnTitles = titles;
        loading = getResources().getString(R.string.panel_loading);
        model = newModel();
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(isHeadSortable());
        header.setMhandler(uiHandler);
        int[] sortStates = new int[titles.length];
        Arrays.fill(sortStates, -1);
        header.setModel(model);
        header.setValues(titles, sortStates);
        listview.setListHeader(header);
    }

    @Override
    public void request() {
        QuoteRequest.send(this, frameId, pageId, "startrow=0\nrowcount=50\n" + sortParams());
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        BaseListModel rows = newModel();
        rows.rowCount = msg.getRowCount();
        rows.totalCount = rows.rowCount;
        rows.stringValues = new String[rows.rowCount][columnIds.length];
        rows.colors = new int[rows.rowCount][columnIds.length];
        StockTableModel.fillCells(msg, columnIds, rows.stringValues, rows.colors);
        simpleListAdapter.setModel(rows);
        model = rows;
        post(newRefreshTask());
    }

    /** The header saved another order: ask again. */
    @Override
    public void dataSetChanged() {
        request();
    }

    @Override
    public void onBackground() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onRemove() {
        if (listview != null) {
            listview.removeDragableListViewTouchListener(this);
        }
        InstanceIdPool.unregister(this);
    }
}
