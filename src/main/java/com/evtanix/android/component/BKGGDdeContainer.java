/*
 * Page container for the sector stock DDE view. After inflation it finds the navigation bar, table
 * header and table, gives the bar a back-reference so its button can call gotoFrame, and sends
 * table title changes to the header. gotoFrame copies the sector choice from the "zjlx_"
 * preference keys to the "gg_" keys, then opens frame 2221 at child level 2 with the table's
 * current stock as a stock-switch param.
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
 * 板块个股DDE挂件页面容器
 * 
 * 
 */
public class BKGGDdeContainer extends LinearLayout {
	/** 导航条 */
	private BKGGDdeNavigationBar navigationBar;
	/** 自定义列表头部 */
	private TableHeader header;
	/** 自定义列表实体 */
	private BankuaiGGDDETable table;

	public BKGGDdeContainer(Context context) {
		super(context);
	}

	public BKGGDdeContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		navigationBar = (BKGGDdeNavigationBar) findViewById(2131099859);
		header = (TableHeader) findViewById(R.id.table_header);
		table = (BankuaiGGDDETable) findViewById(2131100085);

		// Without this link, BKGGDdeNavigationBar.onClick has no container to call.
		navigationBar.setmContainer(this);
		table.setTitleChangeListener(header);
	}

	/**
	 * 从板块资金流向finance_dde板块信息互换
	 */
	private void loadBankuaiFromZjlx() {
		// Copies the sector name and id; a missing id defaults to 7. BanKuaiGGContainer performs
		// the same copy in the opposite direction.
		String zjlxBankuai = SharedPrefs.getString(getContext(),"_sp_hexin_table",
				"zjlx_gg_bankuai_name");
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"gg_bankuai_name", zjlxBankuai);
		int zjlxBankuaiId = SharedPrefs.getInt(getContext(),"_sp_hexin_table",
				"zjlx_gg_bankuai_id", 7);
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"gg_bankuai_id", zjlxBankuaiId);
	}

	/**
	 * 触发进入新框架，并改写板块信息
	 */
	public void gotoFrame() {
		// The copy finishes before the frame request is sent.
		loadBankuaiFromZjlx();
		ShowFrameRequest requestMessage = new ShowFrameRequest(1, 2221);
		requestMessage.setChildLevel(2);
		Credentials stock = table.getStockInfo();
		RequestParam param = new RequestParam(1,
				stock);
		param.setStockSwitch();
		requestMessage.setParam(param);
		ServiceFacade.executeRequest(requestMessage);
	}

}
