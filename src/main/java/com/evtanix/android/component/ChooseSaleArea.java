package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The page choosing the area of a broker's branches. It keeps the last area chosen, which
 * AddSales clears when another broker is tapped.
 */
public class ChooseSaleArea extends LinearLayout {

	private static String lastQSAreaName;

	public ChooseSaleArea(Context context) {
		super(context);
	}

	public ChooseSaleArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setLastQSAreaName(String name) {
		lastQSAreaName = name;
	}
}
