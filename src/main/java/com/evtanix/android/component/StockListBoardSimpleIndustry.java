package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.SimpleIndustryData;
import unnamed.SimpleIndustryUpdateTask;
import unnamed.StockTableModel;

/**
 * The industries' board (行业, frame 2798): the sectors of the hot-sector list (2204, high to low
 * by their change; a click opens the sector's stocks 2221). Each reply is also kept as a
 * {@link SimpleIndustryData} whose first three rows go to the page's {@link SimpleIndustry} strip.
 */
public class StockListBoardSimpleIndustry extends BankuaiTable {

    private static final int TOP_COUNT = 3;

    /** Columns: name, code, change in percent, change. */
    private static final int[] COLUMN_IDS = { 55, 4, 34818, 34821 };

    private SimpleIndustryData data;

    public StockListBoardSimpleIndustry(Context context) {
        super(context);
    }

    public StockListBoardSimpleIndustry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleIndustryData getData() {
        return data;
    }

    @Override
    public void receive(CachedItem item) {
        super.receive(item);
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

    /** Hands the first rows of the last reply (name and change, the change's colour) to the page's strip. */
    public static void refresh(StockListBoardSimpleIndustry board) {
        SimpleIndustryData d = board.data;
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
}
