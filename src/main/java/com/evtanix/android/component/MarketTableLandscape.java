package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseListModel;
import unnamed.MarketTableLandscapeConfig;
import unnamed.MarketTableLandscapeRefreshTask;
import unnamed.SharedPrefs;

/**
 * The ranking (2203) turned to landscape (2240): the stocks of the chosen market with all their
 * columns. A tap on a column title sorts by it (the header saves the order under page 4050, the
 * ranking's own settings); without a saved order it is the ranking's column and market.
 */
public class MarketTableLandscape extends QuoteColumnTable {

    private static final int FRAME_ID = 2240;
    private static final int PAGE_ID = 1210;

    private static final int[] IDS = { 55, 10, 34818, 34387, 4 };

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
        return landscape.columnTitles;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp(FRAME_ID, PAGE_ID, IDS, getResources().getStringArray(R.array.market_landscape_title));
    }

    @Override
    protected BaseListModel newModel() {
        return new MarketTableLandscapeConfig(this);
    }

    @Override
    protected Runnable newRefreshTask() {
        return new MarketTableLandscapeRefreshTask(this);
    }

    @Override
    protected String sortParams() {
        String saved = SharedPrefs.getString(getContext(), "_sp_hexin_table", "marketOrder");
        if (saved != null) {
            return saved;
        }
        return "sortorder=" + SharedPrefs.getInt(getContext(), "_sp_hexin_table", "market_sort_order_id", 0)
                + "\nmarketid=" + SharedPrefs.getInt(getContext(), "_sp_hexin_table", "gg_market_id", 0)
                + "\nsortid=" + SharedPrefs.getInt(getContext(), "_sp_hexin_table", "market_order_by_id", 34818);
    }
}
