package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The Level-2 ten-level book part of a stock page (it holds the StockSDMM), with the order button
 * (我要订购) its container shares with the trade statistics.
 */
public class PageStockSDMM extends LinearLayout {

    private Button btnWYDG;

    public PageStockSDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnWYDG(Button btnWYDG) {
        this.btnWYDG = btnWYDG;
    }
}
