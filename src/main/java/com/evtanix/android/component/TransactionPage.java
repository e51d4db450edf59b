package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TransactionHeaderUpdater;
import unnamed.TransactionPageAdapter;
import unnamed.TransactionPageHandler;
import unnamed.TransactionToastRunnable;

/**
 * 当日委托 as a draggable column table: every order of the day with its state (2606/1806), asked
 * when the page opens.
 */
public class TransactionPage extends ColumnDragableTable implements PageLifecycle, RequestChannel {
    public static final int FRAME_ID = 2606;
    public static final int PAGE_ID = 1806;
    /** Message code of a reply table for the page's handler. */
    public static final int UPDATE_TABLE_DATA = 7;

    private int rows;
    private int[] columns;
    private TransactionPageHandler messageHandler;

    public TransactionPage(Context context) {
        super(context);
    }

    public TransactionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(false);
        header.setMhandler(handler);
        messageHandler = new TransactionPageHandler(this);
    }

    @Override
    public void request() {
        try {
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, InstanceIdPool.acquire(this), "");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** Only a table is handled, through the page's handler. */
    @Override
    public void receive(CachedItem packet) {
        if (packet instanceof DataMessage) {
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = packet;
            messageHandler.sendMessage(msg);
        }
    }

    /** Fills the table from a reply; a reply with no rows shows the no-record toast. */
    public static void handleDataMessage(TransactionPage page, DataMessage data) {
        int[] ids = data.getColumnIds();
        if (ids == null) {
            return;
        }
        page.rows = data.getRowCount();
        page.columns = ids;
        String[][] values = new String[page.rows][ids.length];
        int[][] colors = new int[page.rows][ids.length];
        for (int c = 0; c < ids.length; c++) {
            String[] texts = data.getColumnValues(ids[c]);
            int[] columnColors = data.getColors(ids[c]);
            for (int r = 0; r < page.rows; r++) {
                values[r][c] = texts != null && r < texts.length ? texts[r] : "";
                colors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0xFF000000;
            }
        }
        TransactionPageAdapter model = new TransactionPageAdapter(page);
        model.values = values;
        model.colors = colors;
        page.simpleListAdapter.setListModel(model);
        page.model = model;
        page.post(new TransactionHeaderUpdater(page, model, data.getHeaders()));
        if (page.rows == 0) {
            page.post(new TransactionToastRunnable(page));
        }
    }

    public static int getRows(TransactionPage page) {
        return page.rows;
    }

    public static int[] getColumns(TransactionPage page) {
        return page.columns;
    }

    /** The reply's column ids; the header marks none of them as sorted. */
    public static int[] getColumnIds(TransactionPage page) {
        return page.columns;
    }

    @Override
    public void onRemove() {
        InstanceIdPool.release(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
