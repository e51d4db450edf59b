package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.view.View;

import unnamed.BankuaiData;
import unnamed.HotBankuaiTableAdapter;
import unnamed.CachedItem;
import unnamed.DataMessage;

/**
 * 热门板块 (frame 2204): the sectors with their change, high to low, asked from the quote server
 * when the page shows. A click opens the sector's stocks (2221) with the sector (its name and code)
 * as runtime param 1.
 */
public class BankuaiTable extends QuoteListView implements AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2204;
    private static final int PAGE_ID = 1213;

    /** Columns: name, code, change in percent, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 34818, 34821 };

    private HotBankuaiTableAdapter adapter;

    public BankuaiTable(Context context) {
        super(context);
    }

    public BankuaiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotBankuaiTableAdapter getBankuaiAdapter() {
        return adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new HotBankuaiTableAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void request() {
        sendRequest(FRAME_ID, PAGE_ID, "sortid=34818\nsortorder=0");
    }

    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage msg = (DataMessage) item;
        final BankuaiData data = new BankuaiData(this);
        data.fill(msg, COLUMN_IDS);
        post(new Runnable() {
            public void run() {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        openWithRow(2221, adapter.getData(), position);
    }
}
