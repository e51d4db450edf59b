/*
 * Page layout that joins the page lifecycle without reacting to it: every lifecycle callback is
 * empty, OnNotifyProcess always returns 0 and onFinishInflate only calls the superclass, so the
 * page shows just what its layout inflates.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

public class MyTradeCapitalServeNotice extends LinearLayout implements
		PageLifecycle {

	public MyTradeCapitalServeNotice(Context context) {
		super(context);
	}

	public MyTradeCapitalServeNotice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String notify){
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void unlock() {
	}

}
