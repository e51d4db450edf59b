package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.SharedPrefs;

/**
 * 板块个股导航条
 * 
 * 
 */
public class BankuaiOrderNavigationBar extends RelativeLayout implements View.OnClickListener,PageLifecycle {
	/** 页面容器 */
	private BanKuaiGGContainer container;
	/** 标题元素 */
	private TextView titleView;
	/** 跳转按钮 */
	private Button gotoButton;

	public BankuaiOrderNavigationBar(Context context) {
		super(context);
	}

	public BankuaiOrderNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BankuaiOrderNavigationBar(Context context, AttributeSet attrs,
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
	 * 刷新显示组件数据: the title shows the sector whose stocks the page lists.
	 */
	private void refreshView() {
		titleView.setText(SharedPrefs.getString(getContext(), "_sp_hexin_table", "gg_bankuai_name"));
	}

	@Override
	public void onClick(View v) {
		// container is null until setmContainer is called. BanKuaiGGContainer sets it in its
		// onFinishInflate.
		if (v == gotoButton) {
			container.gotoFrame();
		}
	}

	public void setmContainer(BanKuaiGGContainer mContainer) {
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
