/*
 * Page container for the sector stock list. After inflation it binds the navigation bar, header
 * and table, gives the bar a back-reference, and sends table title changes to the header.
 * gotoFrame copies the sector choice from the "gg_" preference keys to the "zjlx_" keys, then
 * opens frame 2793 at child level 1 with the table's current stock as a stock-switch param. This
 * is the reverse of BKGGDdeContainer.gotoFrame.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.Credentials;
import unnamed.SharedPrefs;
import unnamed.ServiceFacade;

/**
 * 板块个股页面容器
 * 
 * 
 */
public class BanKuaiGGContainer extends LinearLayout {

	/** 导航条 */
	private BankuaiOrderNavigationBar navigationBar;

	/** 自定义列表头部 */
	private TableHeader header;

	/** 自定义列表实体 */
	private BankuaiGGTable table;

	public BanKuaiGGContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BanKuaiGGContainer(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		navigationBar = (BankuaiOrderNavigationBar) findViewById(2131100055);
		header = (TableHeader) findViewById(R.id.table_header);
		// Gives the bar its container, so that its goto action can reach gotoFrame.
		navigationBar.setmContainer(this);
		table = (BankuaiGGTable) findViewById(2131100080);
		table.setTitleChangeListener(header);
	}

	/**
	 * 从 个股finance_dde 板块信息互换
	 */
	private void saveBankuaiToZjlx() {
		// The copied id, defaulting to 7, is what BanKuaiDDELandscape.onForeground reads to choose
		// 1279 or 1296.
		String ggBankuai = SharedPrefs.getString(getContext(),"_sp_hexin_table",
				"gg_bankuai_name");
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"zjlx_gg_bankuai_name", ggBankuai);
		int ggBankuaiId = SharedPrefs.getInt(getContext(),"_sp_hexin_table",
				"gg_bankuai_id", 7);
		SharedPrefs.putValue(getContext(), "_sp_hexin_table",
				"zjlx_gg_bankuai_id", ggBankuaiId);
	}

	/**
	 * 触发进入新框架，并改写板块信息
	 */
	public void gotoFrame() {
		// The preferences are written before the frame request is executed.
		saveBankuaiToZjlx();
		ShowFrameRequest requestMessage = new ShowFrameRequest(1,
				2793);
		requestMessage.setChildLevel(1);
		Credentials stock = table.getStockInfo();
		RequestParam param = new RequestParam(1,
				stock);

		param.setStockSwitch();
		requestMessage.setParam(param);
		ServiceFacade.executeRequest(requestMessage);
	}

}
