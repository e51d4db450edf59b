package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The headline of a valuation (估值) page; it shares its shown rows as the stock headline does.
 */
public class GuzhiHeadline extends StockHeadline {

	public GuzhiHeadline(Context context) {
		super(context);
	}

	public GuzhiHeadline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
