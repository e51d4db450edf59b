package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AdapterRefreshTask3;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.LandscapeRequestModel;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.StockTableModel;

/**
 * 即时DDE (2246) turned to landscape (2248): the stocks' money flow with all its columns. A tap on
 * a column title sorts by it (the header saves the order under page 4827, the DDE table's own
 * settings); without a saved order it is the DDE table's column, DDX unless set.
 */
public class JiShiDDETableLandscape extends ColumnDragableTable implements PageLifecycle, RequestChannel {

    private static final int FRAME_ID = 2248;
    private static final int PAGE_ID = 1279;

    private final int[] ids = { 55, 10, 34818, 34313, 3240, 3241, 4 };
    private String[] titles;

    public JiShiDDETableLandscape(Context context) {
        super(context);
    }

    public JiShiDDETableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int[] getIds(JiShiDDETableLandscape table) {
        return table.ids;
    }

    public static String[] getTitles(JiShiDDETableLandscape table) {
        return table.titles;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titles = getResources().getStringArray(R.array.i8_jishi_dde_landscape_title);
        loading = getResources().getString(R.string.panel_loading);
        model = new LandscapeRequestModel(this);
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(isHeadSortable());
        header.setMhandler(uiHandler);
        int[] sortStates = new int[titles.length];
        java.util.Arrays.fill(sortStates, -1);
        header.setModel(model);
        header.setValues(titles, sortStates);
        listview.setListHeader(header);
    }

    private String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "zjlxLiquidityOrder");
        if (saved != null) {
            return saved;
        }
        int column = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0);
        return "sortorder=0\nsortid=" + (column != 0 ? column : 34313);
    }

    @Override
    public void request() {
        int instanceId;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(FRAME_ID, PAGE_ID, instanceId,
                "startrow=0\nrowcount=50\n" + sortParams(), true, false);
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        LandscapeRequestModel rows = new LandscapeRequestModel(this);
        rows.rowCount = msg.getRowCount();
        rows.totalCount = rows.rowCount;
        rows.stringValues = new String[rows.rowCount][ids.length];
        rows.colors = new int[rows.rowCount][ids.length];
        StockTableModel.fillCells(msg, ids, rows.stringValues, rows.colors);
        simpleListAdapter.setModel(rows);
        model = rows;
        post(new AdapterRefreshTask3(this));
    }

    /** The header saved another order: ask again. */
    @Override
    public void dataSetChanged() {
        request();
    }

    @Override
    public void onForeground() {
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

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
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
