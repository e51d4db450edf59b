/*
 * Navigation bar with one button: a tap on it sends ShowFrameRequest(1, 2299) through
 * ServiceFacade, and any other view id is ignored.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

public class MyTradeCapitalNaviBar extends RelativeLayout implements View.OnClickListener {
	private Button naviButton;

	public MyTradeCapitalNaviBar(Context context) {
		super(context);
	}

	public MyTradeCapitalNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTradeCapitalNaviBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * When the layout has no btn_navi, nothing is bound and the bar does nothing.
	 */
	private void bindViews() {
		naviButton = (Button) findViewById(R.id.btn_navi);
		if (naviButton != null) {
			naviButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_navi:
			ShowFrameRequest request = new ShowFrameRequest(1, 2299);
			ServiceFacade.sendRequestMessage(request);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onFinishInflate() {
		// The inflated children are already attached here, so findViewById finds the button even
		// before the superclass call.
		bindViews();
		super.onFinishInflate();
	}

}
