package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Credentials;
import unnamed.RuntimeParam;
import unnamed.TitleChangeListener;

/**
 * 板块个股 (frame 2221): the stocks of the sector the page is opened with (runtime param 1, the
 * sector's name and code), sorted by "bankuai_order_by_id" and "bankuai_sort_order_id", drawn as the ranking draws its
 * rows. A row's arrow tells the title listener (the table header) which column the value shows.
 */
public class BankuaiGGTable extends MarketTable {

    private static final int FRAME_ID = 2221;

    private TitleChangeListener titleChangeListener;
    private Credentials sector = new Credentials(null, "");

    public BankuaiGGTable(Context context) {
        super(context);
    }

    public BankuaiGGTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleChangeListener(TitleChangeListener listener) {
        titleChangeListener = listener;
    }

    /** The sector shown: its name and code. */
    public Credentials getStockInfo() {
        return sector;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 1 && param.getValue() instanceof Credentials) {
            sector = (Credentials) param.getValue();
        }
    }

    @Override
    protected int getFrameId() {
        return FRAME_ID;
    }

    @Override
    protected String buildRequest() {
        return "bankuaiid=" + getStockInfo().code + sortRequest("bankuai_order_by_id", "bankuai_sort_order_id");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (titleChangeListener != null) {
            titleChangeListener.titleChange(getAdapter(this).showAltMode, selectedField);
        }
    }
}
