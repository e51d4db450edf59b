package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.DdeDataSet;
import unnamed.DdeTableAdapter;
import unnamed.SharedPrefs;

/**
 * 板块DDE (frame 2247): the sectors' change and DDX, high to low by the column kept in the table
 * settings ("zjlx_bankuai_order_by_id", the one its landscape 2249 saves; DDX unless set). A click
 * opens the sector's stocks by money flow (2793) with the sector as runtime param 1.
 */
public class BankuaiDdeTable extends QuoteListView implements AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2247;
    private static final int PAGE_ID = 1280;

    /** Columns: name, code, change in percent, DDX, DDY, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 34385, 34313, 34386, 34821 };

    private DdeTableAdapter adapter;
    private int sortField = 34313;

    public BankuaiDdeTable(Context context) {
        super(context);
    }

    public BankuaiDdeTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSortField(BankuaiDdeTable table) {
        return table.sortField;
    }

    public static DdeTableAdapter getAdapter(BankuaiDdeTable table) {
        return table.adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new DdeTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        int saved = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_bankuai_order_by_id", 0);
        sortField = saved != 0 ? saved : 34313;
        sendRequest(FRAME_ID, PAGE_ID, "sortorder=0\nsortid=" + sortField
                + "\nstartrow=0\nrowcount=50");
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        final DdeDataSet data = new DdeDataSet(this);
        data.fill((DataMessage) item, COLUMN_IDS);
        post(new Runnable() {
            public void run() {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        openWithRow(2793, adapter.getData(), position);
    }
}
