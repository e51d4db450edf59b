/*
 * Shows the self-stocks' quotes in the column set held by PcSyncManager. sendRequest allocates an
 * instance id and sends the text request. receive turns a DataMessage reply into a BaseListModel
 * with one row per message row, and a posted refresh task updates the view. While the page is in
 * front, a timer runs the tick task every refreshDelay; timedOut is cleared on each send and set
 * on each reply, and onTimeout drops the pending id and asks again. onFinishInflate must run
 * first, because newModel and the header read the sync manager's columns.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.Timer;

import unnamed.BaseListModel;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PcSyncManager;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.SelfcodeTableLandscapeHandler;
import unnamed.SelfcodeTableLandscapeRefreshTask;
import unnamed.SelfcodeTableLandscapeRequest;
import unnamed.SelfcodeTableLandscapeTickTask;
import unnamed.SelfcodeTableLandscapeTouchListener;
import unnamed.ServiceFacade;
import unnamed.StockTableModel;

/**
 * 自选股 turned to landscape (frame 2238): the self-stocks' quotes in all the columns of the
 * PC-synced column list (name first, code last), refreshed every refresh delay while the page is
 * in front. A long press offers to delete the stock.
 */
public class SelfcodeTableLandscape extends ColumnDragableTable implements PlainPageLifecycle, RequestChannel,
        AdapterView.OnItemLongClickListener {

    private static final int FRAME_ID = 2238;

    public static String tag = "selfcode_table_landscape_pause";

    /**
     * Source of the column ids and titles for the header and every model; set in onFinishInflate.
     */
    public PcSyncManager selfCodeSyncPcManager;

    private Handler refreshHandler = new SelfcodeTableLandscapeHandler(this);
    private Timer timer;
    private PopupWindow popup;
    /**
     * False from each send until a reply arrives.
     */
    private boolean timedOut = false;
    /**
     * Milliseconds between timer ticks; 10000 gives ticks at 10 s, 20 s and so on after
     * onForeground.
     */
    private long refreshDelay = 10000;
    /**
     * Id from InstanceIdPool for the latest request, -1 until the first send; read from outside
     * through getInstanceId.
     */
    private int instanceId = -1;

    public SelfcodeTableLandscape(Context context) {
        super(context);
    }

    public SelfcodeTableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Handler getHandler(SelfcodeTableLandscape landscape) {
        return landscape.refreshHandler;
    }

    public static Timer getTimer(SelfcodeTableLandscape landscape) {
        return landscape.timer;
    }

    public static long getRefreshDelay(SelfcodeTableLandscape landscape) {
        return landscape.refreshDelay;
    }

    public static boolean hasTimedOut(SelfcodeTableLandscape landscape) {
        return landscape.timedOut;
    }

    public static void setTimedOut(SelfcodeTableLandscape landscape, boolean timedOut) {
        landscape.timedOut = timedOut;
    }

    public static PopupWindow getPopup(SelfcodeTableLandscape landscape) {
        return landscape.popup;
    }

    public static int getInstanceId(SelfcodeTableLandscape landscape) {
        return landscape.instanceId;
    }

    /**
     * Asks the quotes of the local self-stocks in the synced columns; with none, the list is
     * emptied without asking.
     */
    public static void sendRequest(SelfcodeTableLandscape landscape) {
        String[] codes = ServiceFacade.getStockCodes();
        if (codes == null || codes.length == 0) {
            // With no self-stock, a zero-row model replaces the old one in both the adapter and
            // the model field, so rows of removed stocks disappear without a server round trip.
            BaseListModel empty = landscape.newModel(0);
            landscape.simpleListAdapter.setModel(empty);
            landscape.model = empty;
            landscape.post(new SelfcodeTableLandscapeRefreshTask(landscape));
            return;
        }
        try {
            // A failed allocation logs and sends nothing; the id is stored before the request
            // object is built.
            landscape.instanceId = InstanceIdPool.allocateId(landscape);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        // Cleared just before sending, so that receive setting it back marks the reply's arrival.
        landscape.timedOut = false;
        SelfcodeTableLandscapeRequest request = new SelfcodeTableLandscapeRequest(landscape);
        ServiceFacade.sendTextRequest(FRAME_ID, request.pageId, request.instanceId, request.requestText, true, false);
    }

    /** No reply within the refresh delay: the request is given up and asked again. */
    public static void onTimeout(SelfcodeTableLandscape landscape) {
        // Releases the stale id before sendRequest allocates a new one.
        InstanceIdPool.unregister(landscape);
        sendRequest(landscape);
    }

    /**
     * Builds an empty model sized to the synced columns; e.g. 3 rows and 8 columns give 3-by-8
     * text and colour arrays, which fillCells fills later.
     */
    private BaseListModel newModel(int rows) {
        BaseListModel m = new BaseListModel(this);
        m.columnIds = selfCodeSyncPcManager.getCodes();
        m.columnNames = selfCodeSyncPcManager.getNames();
        m.rowCount = rows;
        m.totalCount = rows;
        m.stringValues = new String[rows][m.columnIds.length];
        m.colors = new int[rows][m.columnIds.length];
        return m;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fetched first because the header titles below and every later model depend on it.
        selfCodeSyncPcManager = PcSyncManager.getInstance(getContext());
        loading = getResources().getString(R.string.panel_loading);
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemLongClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(false);
        String[] titles = selfCodeSyncPcManager.getNames();
        // Each title gets the value -1 alongside it, and sorting is switched off both on the
        // header and through isHeadSortable.
        int[] unsorted = new int[titles.length];
        java.util.Arrays.fill(unsorted, -1);
        header.setValues(titles, unsorted);
        listview.setListHeader(header);
    }

    @Override
    protected boolean isHeadSortable() {
        return false;
    }

    @Override
    public void request() {
        sendRequest(this);
    }

    @Override
    public void receive(CachedItem item) {
        // Only DataMessage replies are handled; any other cached item is ignored.
        if (!(item instanceof DataMessage)) {
            return;
        }
        // The reply came: the armed timeout must not fire for it.
        timedOut = true;
        DataMessage msg = (DataMessage) item;
        // Sized from the reply's row count, so the model has exactly as many rows as the message.
        BaseListModel data = newModel(msg.getRowCount());
        StockTableModel.fillCells(msg, data.columnIds, data.stringValues, data.colors);
        simpleListAdapter.setModel(data);
        model = data;
        post(new SelfcodeTableLandscapeRefreshTask(this));
    }

    /** Offers to delete the pressed stock from the self-stocks. */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (model == null || position < 0 || position >= model.rowCount) {
            return false;
        }
        // The code is taken from the last synced column, which must hold it; e.g. with 8 columns
        // it is stringValues[position][7].
        final String code = model.stringValues[position][model.columnIds.length - 1];
        // After a deletion the runnable asks for the quotes again, so the list is rebuilt without
        // waiting for the next tick.
        popup = SelfcodeTable.deletePopup(getContext(), code, new Runnable() {
            public void run() {
                sendRequest(SelfcodeTableLandscape.this);
            }
        });
        // Outside touches are let through to the popup, where the interceptor handles them.
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor(new SelfcodeTableLandscapeTouchListener(this));
        popup.showAsDropDown(view);
        return true;
    }

    @Override
    public void onForeground() {
        timer = new Timer();
        // First tick after one refreshDelay, then one every refreshDelay until stop cancels the
        // timer.
        timer.schedule(new SelfcodeTableLandscapeTickTask(this), refreshDelay, refreshDelay);
    }

    @Override
    public void onBackground() {
        stop();
    }

    @Override
    public void onRemove() {
        stop();
        // Only removal also detaches this table from the list view's drag touch handling;
        // backgrounding keeps it for a later return.
        if (listview != null) {
            listview.removeDragableListViewTouchListener(this);
        }
    }

    /**
     * Shared teardown: closes the delete popup, stops the ticks and releases the instance id, so
     * no request goes out while the page is hidden.
     */
    private void stop() {
        if (popup != null) {
            popup.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        InstanceIdPool.unregister(this);
    }
}
