package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.DataMessage;
import unnamed.MarketTableBaseAdapter;
import unnamed.MarketTableBaseData;
import unnamed.MarketTableBaseRefreshTask;

/**
 * 其他市场 (frame 2271): the quotes of the markets outside the A shares, high to low by the
 * change in percent. The name, price, change and alternate fields are those of the quote
 * tables; numbers are shown with two decimals, keeping a sign and a percent. A row's arrow
 * switches the value column between the change in percent and the change.
 */
public class MarketTableBase extends QuoteRowsTable implements View.OnClickListener {

    private static final int FRAME_ID = 2271;
    private static final int PAGE_ID = 1209;

    public MarketTableBaseAdapter adapter;

    public MarketTableBase(Context context) {
        super(context);
    }

    public MarketTableBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNameField() {
        return 55;
    }

    public int getPriceField() {
        return 10;
    }

    public int getChangeField() {
        return 34818;
    }

    public int getAltField() {
        return 34387;
    }

    /** A number with two decimals, its sign and percent kept; other text as it is. */
    public String formatValue(String raw, int field) {
        if (raw == null) {
            return null;
        }
        String text = raw.trim();
        boolean percent = text.endsWith("%");
        if (percent) {
            text = text.substring(0, text.length() - 1);
        }
        String sign = text.startsWith("+") ? "+" : "";
        try {
            String number = new BigDecimal(sign.length() > 0 ? text.substring(1) : text)
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
            return sign + number + (percent ? "%" : "");
        } catch (NumberFormatException e) {
            return raw;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new MarketTableBaseAdapter(this);
        setAdapter(adapter);
    }

    @Override
    public void request() {
        sendRequest(FRAME_ID, PAGE_ID,
                "sortid=" + getChangeField() + "\nsortorder=0\nstartrow=0\nrowcount=50");
    }

    @Override
    protected int[] columnsOf(DataMessage msg) {
        return msg.getColumnIds();
    }

    @Override
    protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
        MarketTableBaseData data = new MarketTableBaseData(this);
        data.codes = ids;
        data.names = msg.getHeaders();
        data.rowCount = texts.length;
        data.colCount = ids.length;
        data.texts = texts;
        data.colors = colors;
        post(new MarketTableBaseRefreshTask(this, data));
    }

    /** A row's arrow: the value column switches between the change in percent and the change. */
    @Override
    public void onClick(View v) {
        adapter.showAltMode = !adapter.showAltMode;
        adapter.notifyDataSetChanged();
    }
}
