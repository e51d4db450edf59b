package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import unnamed.XjcpMenuListAdapter;
import unnamed.XjcpMenuItem;

/**
 * Cash product (现金产品) first page: a menu from R.array.xjcp_firstpage_menu and its parallel
 * ids R.array.xjcp_firstpage_menu_ids. An id of 0 is a title row (type 0); any other row is an
 * entry (type 1) whose tap opens the frame of its id.
 */
public class XjcpFirstPage extends MenuFirstPage {

	public XjcpFirstPage(Context context) {
		super(context);
	}

	public XjcpFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getListId() {
		return R.id.xjcp_firstpage_list;
	}

	@Override
	protected int getTitlesId() {
		return R.array.xjcp_firstpage_menu;
	}

	@Override
	protected int getIdsId() {
		return R.array.xjcp_firstpage_menu_ids;
	}

	@Override
	protected BaseAdapter createAdapter(String[] titles, int[] ids) {
		XjcpMenuItem[] items = new XjcpMenuItem[titles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new XjcpMenuItem(this, titles[i], ids[i] == 0 ? 0 : 1);
		}
		XjcpMenuListAdapter menuAdapter = new XjcpMenuListAdapter(this);
		menuAdapter.setItems(items);
		return menuAdapter;
	}
}
