package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.SalesSearchAdapter;
import unnamed.TextChangeListener;

/**
 * The broker list of AddSales. The search field (SalesEdit) tells it each new text, and the list
 * shows the brokers whose name holds it.
 */
public class SalesList extends ListView implements TextChangeListener {

	private SalesSearchAdapter adapter;

	public SalesList(Context context) {
		super(context);
	}

	public SalesList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(SalesSearchAdapter adapter) {
		this.adapter = adapter;
		setAdapter(adapter);
	}

	@Override
	public void changeSalesList(String text) {
		if (adapter != null) {
			adapter.applyFilter(text);
		}
	}
}
