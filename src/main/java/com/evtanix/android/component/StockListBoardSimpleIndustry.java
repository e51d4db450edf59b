package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.RequestMessage2;
import unnamed.RequestParam;
import unnamed.ServiceFacade;
import unnamed.SimpleIndustryData;
import unnamed.SimpleIndustryUpdateTask;
import unnamed.StockTableModel;

/**
 * The industries' board (行业, frame 2798): the sectors of the hot-sector request (2204) high to
 * low by their change, a row each with its name and change in the server's colour. When a reply
 * is shown, the first three rows go to the page's {@link SimpleIndustry} strip. A click opens the
 * sector's stocks (2221) with the sector as runtime param 1.
 */
public class StockListBoardSimpleIndustry extends QuoteListView implements AdapterView.OnItemClickListener {

    private static final int FRAME_ID = 2204;
    private static final int PAGE_ID = 1213;
    private static final int TOP_COUNT = 3;

    /** Columns: name, code, change in percent, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 34818, 34821 };

    private SimpleIndustryData data;
    private SimpleIndustryData shownData;
    private final BoardAdapter adapter = new BoardAdapter();

    public StockListBoardSimpleIndustry(Context context) {
        super(context);
    }

    public StockListBoardSimpleIndustry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleIndustryData getShownData() {
        return shownData;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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
        SimpleIndustryData received = new SimpleIndustryData(this);
        received.keys = COLUMN_IDS;
        received.names = msg.getHeaders();
        received.rowCount = msg.getRowCount();
        received.colCount = COLUMN_IDS.length;
        received.totalCount = received.rowCount;
        received.texts = new String[received.rowCount][COLUMN_IDS.length];
        received.colors = new int[received.rowCount][COLUMN_IDS.length];
        StockTableModel.fillCells(msg, COLUMN_IDS, received.texts, received.colors);
        data = received;
        post(new SimpleIndustryUpdateTask(this));
    }

    /** Shows the last reply and hands its first rows to the page's strip. */
    public static void refresh(StockListBoardSimpleIndustry board) {
        SimpleIndustryData d = board.data;
        board.shownData = d;
        board.adapter.notifyDataSetChanged();
        int top = Math.min(TOP_COUNT, d.rowCount);
        String[][] names = new String[top][];
        int[][] colors = new int[top][];
        for (int i = 0; i < top; i++) {
            names[i] = new String[] { d.getText(i, 55), d.getText(i, 34818) };
            colors[i] = new int[] { d.getColor(i, 34818) };
        }
        if (board.getParent() instanceof SimpleIndustry) {
            ((SimpleIndustry) board.getParent()).showTop(names, colors);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (shownData == null || position < 0 || position >= shownData.rowCount) {
            return;
        }
        RequestMessage2 open = new RequestMessage2(1, 2221);
        RequestParam param = new RequestParam(1, new Credentials(shownData.getText(position, 55),
                shownData.getText(position, 4)));
        param.setStockSwitch();
        open.setParam(param);
        ServiceFacade.executeRequest(open);
    }

    /** A row per industry: its name and change. */
    private class BoardAdapter extends BaseAdapter {
        public int getCount() {
            return shownData != null ? shownData.rowCount : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setPadding(16, 16, 16, 16);
                row.addView(new TextView(getContext()), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(new TextView(getContext()));
            }
            ((TextView) row.getChildAt(0)).setText(shownData.getText(position, 55));
            TextView change = (TextView) row.getChildAt(1);
            change.setText(shownData.getText(position, 34818));
            change.setTextColor(shownData.getColor(position, 34818));
            return row;
        }
    }
}
