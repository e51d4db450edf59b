package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.MarketTableLandscapeConfig;
import unnamed.MarketTableLandscapeRefreshTask;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.SharedPrefs;
import unnamed.ServiceFacade;
import unnamed.StockTableModel;

/**
 * The ranking (2203) turned to landscape (2240): the stocks of the chosen market with all their
 * columns. A tap on a column title sorts by it (the header saves the order under page 4050, the
 * ranking's own settings); without a saved order it is the ranking's column and market.
 */
public class MarketTableLandscape extends ColumnDragableTable implements PageLifecycle, RequestChannel {

    private static final int FRAME_ID = 2240;
    private static final int PAGE_ID = 1210;

    private final int[] columnIds = { 55, 10, 34818, 34387, 4 };
    private String[] columnNames;

    public MarketTableLandscape(Context context) {
        super(context);
    }

    public MarketTableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int[] getColumnIds(MarketTableLandscape landscape) {
        return landscape.columnIds;
    }

    public static String[] getColumnNames(MarketTableLandscape landscape) {
        return landscape.columnNames;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        columnNames = getResources().getStringArray(R.array.market_landscape_title);
        loading = getResources().getString(R.string.panel_loading);
        model = new MarketTableLandscapeConfig(this);
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        header.setSortable(isHeadSortable());
        header.setMhandler(uiHandler);
        int[] sortStates = new int[columnNames.length];
        for (int i = 0; i < sortStates.length; i++) {
            sortStates[i] = -1;
        }
        header.setModel(model);
        header.setValues(columnNames, sortStates);
        listview.setListHeader(header);
    }

    private String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "marketOrder");
        if (saved != null) {
            return saved;
        }
        return "sortorder=" + SharedPrefs.getInt(getContext(), "_sp_hexin_table", "market_sort_order_id", 0)
                + "\nmarketid=" + SharedPrefs.getInt(getContext(), "_sp_hexin_table", "gg_market_id", 0)
                + "\nsortid=" + SharedPrefs.getInt(getContext(), "_sp_hexin_table", "market_order_by_id", 34818);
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
        int rows = msg.getRowCount();
        MarketTableLandscapeConfig config = new MarketTableLandscapeConfig(this);
        config.rowCount = rows;
        config.totalCount = rows;
        config.stringValues = new String[rows][columnIds.length];
        config.colors = new int[rows][columnIds.length];
        StockTableModel.fillCells(msg, columnIds, config.stringValues, config.colors);
        simpleListAdapter.setModel(config);
        model = config;
        post(new MarketTableLandscapeRefreshTask(this));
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
