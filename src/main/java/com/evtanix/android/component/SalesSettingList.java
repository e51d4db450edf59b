package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of saved branches on SalesSetting, with one check box a row for removing them.
 */
public class SalesSettingList extends ListView {

	public SalesSettingList(Context context) {
		super(context);
	}

	public SalesSettingList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
