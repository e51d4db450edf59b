package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The linear frame that holds a page's curve views; the title bar leaves it out when it looks for
 * a headline to share.
 */
public class CurveLayout extends LinearLayout {

	public CurveLayout(Context context) {
		super(context);
	}

	public CurveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
