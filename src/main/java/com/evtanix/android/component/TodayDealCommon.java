/*
 * Asks for today's deals on frame 2609, page 1807, and keeps each reply as two parallel row
 * tables, one of texts and one of colours, built from the eight columns in COLUMN_IDS. Every reply
 * replaces both tables whole. The adapter and helper runnables are given this page, and the static
 * getters expose its tables, status view and request id. UI updates are posted to the view rather
 * than done inside receive.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.TodayDealAlertRunnable;
import unnamed.TodayDealClickListener;
import unnamed.TodayDealGridAdapter;
import unnamed.TodayDealRefreshRunnable;
import unnamed.TodayDealUpdateRunnable;

/**
 * 当日成交: today's deals of the logged-in trade account, eight columns a row. An alert to the
 * request with a title is shown as a dialog; one without (no deals) shows in the status line.
 */
public class TodayDealCommon extends WeituoPage {

    /**
     * The frame and page ids that request sends the deal query on.
     */
    public static final int FRAME_ID = 2609;
    public static final int QUERY_PAGE_ID = 1807;

    /** The shown columns: time, code, name, side, deal price, deal amount, deal money, deal no. */
    public static final int[] COLUMN_IDS = {2142, 2102, 2103, 2109, 2129, 2128, 2131, 2130};

    /**
     * Both tables start with zero rows, so a getter called before the first reply returns an empty
     * table rather than null.
     */
    private String[][] texts = new String[0][];
    private int[][] colors = new int[0][];
    private TodayDealGridAdapter adapter;
    private TextView statusView;
    /**
     * The page id that request sends; nothing in this class changes it from QUERY_PAGE_ID.
     */
    private int requestParam = QUERY_PAGE_ID;

    public TodayDealCommon(Context context) {
        super(context);
    }

    public TodayDealCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.adapter = new TodayDealGridAdapter(this);
        ((ListView) findViewById(R.id.today_deal_list)).setAdapter(this.adapter);
        this.statusView = (TextView) findViewById(R.id.today_deal_status);
        ((Button) findViewById(R.id.today_deal_refresh)).setOnClickListener(new TodayDealClickListener(this));
    }

    public static String[][] getTexts(TodayDealCommon common) {
        return common.texts;
    }

    public static int[][] getColors(TodayDealCommon common) {
        return common.colors;
    }

    public static TodayDealGridAdapter getAdapter(TodayDealCommon common) {
        return common.adapter;
    }

    public static TextView getStatusView(TodayDealCommon common) {
        return common.statusView;
    }

    public static int getRequestParam(TodayDealCommon common) {
        return common.requestParam;
    }

    /** Asks the deals again. */
    public static void refreshData(TodayDealCommon common) {
        common.request();
    }

    @Override
    public void request() {
        // An empty body because the deal query carries no control values.
        send(FRAME_ID, this.requestParam, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage data = (DataMessage) item;
            // A negative row count becomes 0, so a reply reporting -1 rows yields empty tables.
            int rows = Math.max(0, data.getRowCount());
            // Texts and colours use the same column ids and row count, which keeps the two tables
            // aligned row by row.
            this.texts = TableReply.texts(data, COLUMN_IDS, rows);
            this.colors = TableReply.colors(data, COLUMN_IDS, rows);
            // The refresh is posted only after both tables have been replaced.
            post(new TodayDealRefreshRunnable(this));
        } else if (item instanceof AlertResponse) {
            AlertResponse response = (AlertResponse) item;
            // A null or empty title falls through to the status-line branch.
            if (response.getTitle() != null && response.getTitle().length() > 0) {
                post(new TodayDealAlertRunnable(this, response.getTitle(), response.getMessage()));
            } else {
                // The old rows are dropped before the update is posted, so the status message is
                // not shown alongside stale deals.
                this.texts = new String[0][];
                this.colors = new int[0][];
                post(new TodayDealUpdateRunnable(this, response));
            }
        }
    }
}
