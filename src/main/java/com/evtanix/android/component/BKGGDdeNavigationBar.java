/*
 * Navigation bar for the sector stock DDE page, holding a title and a goto button. A click on the
 * button only forwards to the owning BKGGDdeContainer.gotoFrame. That container is injected
 * through setmContainer, which BKGGDdeContainer calls in its onFinishInflate. The page lifecycle
 * methods do nothing, except that onForeground calls refreshView, which has no body.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

/**
 * 板块个股DDE导航条
 * 
 * 
 */
public class BKGGDdeNavigationBar extends RelativeLayout implements View.OnClickListener,PageLifecycle {
	/** 页面容器 */
	private BKGGDdeContainer container;
	/** 标题元素 */
	private TextView titleView;
	/** 跳转按钮 */
	private Button gotoButton;

	public BKGGDdeNavigationBar(Context context) {
		super(context);
	}

	public BKGGDdeNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BKGGDdeNavigationBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gotoButton = (Button) findViewById(R.id.goto_button);
		gotoButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
	}

	/**
	 * 刷新显示组件数据
	 */
	private void refreshView() {
	}

	@Override
	public void onClick(View v) {
		// Only the goto button is handled. container must already be set, or the call fails.
		if (v == gotoButton) {
			container.gotoFrame();
		}
	}

	/**
	 * Back-reference used by onClick; it must be set before the first click.
	 */
	public void setmContainer(BKGGDdeContainer mContainer) {
		this.container = mContainer;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onForeground() {
		refreshView();
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	public int OnNotifyProcess(String key) {
		return 0;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onPageFinishInflate() {
	}

}
