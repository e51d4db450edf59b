package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The frame of a stock's curve: it keeps the latest price and the previous close (昨收) of the
 * curve it shows; both are 0 until the curve has data.
 */
public class CurveCtrl extends LinearLayout {

	private double currentNewPrice;

	private double zsPrice;

	public CurveCtrl(Context context) {
		super(context);
	}

	public CurveCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrices(double newPrice, double closePrice) {
		currentNewPrice = newPrice;
		zsPrice = closePrice;
	}

	public double getCurrentNewPrice() {
		return currentNewPrice;
	}

	public double getZSPrice() {
		return zsPrice;
	}
}
