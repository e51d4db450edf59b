package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DdeLandscapeAdapterRefreshTask;
import unnamed.BaseListModel;
import unnamed.LandscapeRequestModel;
import unnamed.SharedPrefs;

/**
 * 即时DDE (2246) turned to landscape (2248): the stocks' money flow with all its columns. A tap on
 * a column title sorts by it (the header saves the order under page 4827, the DDE table's own
 * settings); without a saved order it is the DDE table's column, DDX unless set.
 */
public class JiShiDDETableLandscape extends QuoteColumnTable {

    private static final int FRAME_ID = 2248;
    private static final int PAGE_ID = 1279;

    private static final int[] IDS = { 55, 10, 34818, 34313, 3240, 3241, 4 };

    public JiShiDDETableLandscape(Context context) {
        super(context);
    }

    public JiShiDDETableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int[] getIds(JiShiDDETableLandscape table) {
        return table.columnIds;
    }

    public static String[] getTitles(JiShiDDETableLandscape table) {
        return table.columnTitles;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpDde(this, FRAME_ID, PAGE_ID);
    }

    /** Sets a DDE landscape up: its frame and page, and the DDE columns under their titles. */
    static void setUpDde(QuoteColumnTable table, int frameId, int pageId) {
        table.setUp(frameId, pageId, IDS, table.getResources().getStringArray(R.array.jishi_dde_landscape_title));
    }

    @Override
    protected BaseListModel newModel() {
        return new LandscapeRequestModel(this);
    }

    @Override
    protected Runnable newRefreshTask() {
        return new DdeLandscapeAdapterRefreshTask(this);
    }

    @Override
    protected String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "zjlxLiquidityOrder");
        if (saved != null) {
            return saved;
        }
        int column = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0);
        return "sortorder=0\nsortid=" + (column != 0 ? column : 34313);
    }
}
