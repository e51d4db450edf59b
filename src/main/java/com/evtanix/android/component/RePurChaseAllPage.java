package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.RePurChaseAllHandler;
import unnamed.RePurChaseAllHeaderUpdateTask;
import unnamed.RePurChaseAllModel;
import unnamed.RePurChaseAllToastTask;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * 回购查询 (frame 3054, page 20437): the account's bond repo orders as a column table, as the
 * server's table holds them (contract, code, amount, rate, term, interest, the day the money comes
 * back). An answer that is no table (the server's refusal) shows the load-failure toast.
 */
public class RePurChaseAllPage extends ColumnDragableTable implements PageLifecycle, RequestChannel {

    public static final int FRAME_ID = 3054;
    public static final int PAGE_ID = 20437;

    private String[] columnNames;
    /** Sort state of each column, -1 (unsorted) after every reply. */
    private int[] headerIds;
    private RePurChaseAllHandler messageHandler;
    private int instanceId = -1;

    public RePurChaseAllPage(Context context) {
        super(context);
    }

    public RePurChaseAllPage(Context context, AttributeSet attrs) {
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
        messageHandler = new RePurChaseAllHandler(this);
    }

    @Override
    public void request() {
        if (instanceId == -1) {
            try {
                instanceId = InstanceIdPool.allocateId(this);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, instanceId, "reqctrl=" + PAGE_ID);
    }

    /** A table goes through the page's handler; a refusal shows the load-failure toast. */
    @Override
    public void receive(CachedItem packet) {
        if (packet instanceof DataMessage) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = packet;
            messageHandler.sendMessage(msg);
        } else if (packet instanceof AlertResponse) {
            post(new RePurChaseAllToastTask(this));
        }
    }

    /** Fills the table from a reply: its columns and titles, and its rows. */
    public static void handleTableData(RePurChaseAllPage page, DataMessage data) {
        int[] ids = data.getColumnIds();
        int rows = data.getRowCount();
        page.columnNames = data.getHeaders();
        page.headerIds = new int[ids.length];
        String[][] values = new String[rows][ids.length];
        int[][] colors = new int[rows][ids.length];
        for (int c = 0; c < ids.length; c++) {
            page.headerIds[c] = -1;
            String[] texts = data.getColumnValues(ids[c]);
            int[] columnColors = data.getColors(ids[c]);
            for (int r = 0; r < rows; r++) {
                values[r][c] = texts != null && r < texts.length ? texts[r] : "";
                colors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0xFF000000;
            }
        }
        RePurChaseAllModel model = new RePurChaseAllModel(page);
        model.rowCount = rows;
        model.columnIds = ids;
        model.titles = page.columnNames;
        model.values = values;
        model.colors = colors;
        page.simpleListAdapter.setListModel(model);
        page.model = model;
        page.post(new RePurChaseAllHeaderUpdateTask(page, model, page.columnNames));
    }

    public static int getFrameId(RePurChaseAllPage page) {
        return FRAME_ID;
    }

    public static int getPageId(RePurChaseAllPage page) {
        return PAGE_ID;
    }

    public static int[] getHeaderIds(RePurChaseAllPage page) {
        return page.headerIds;
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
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
