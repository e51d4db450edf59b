package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.FirstPageListAdapter2;
import unnamed.ListItem3;
import unnamed.PageLifecycle;
import unnamed.RequestMessage2;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * Cash product (现金产品) first page: a menu from R.array.xjcp_firstpage_menu and its parallel
 * ids R.array.xjcp_firstpage_menu_ids. An id of 0 is a title row (type 0); any other row is an
 * entry (type 1) whose tap opens the frame of its id.
 */
public class XjcpFirstPage extends LinearLayout implements AdapterView.OnItemClickListener,
		PageLifecycle {
	private ListView menuList;

	private FirstPageListAdapter2 menuAdapter;

	private int[] menuIds;

	public XjcpFirstPage(Context context) {
		super(context);
	}

	public XjcpFirstPage(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
	}

	private void initViews() {
		menuList = (ListView) findViewById(R.id.xjcp_firstpage_list);
		menuList.setOnItemClickListener(this);
		Resources res = getContext().getResources();
		String[] menuTitles = res.getStringArray(R.array.xjcp_firstpage_menu);
		menuIds = res.getIntArray(R.array.xjcp_firstpage_menu_ids);
		ListItem3[] items = new ListItem3[menuTitles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new ListItem3(this, menuTitles[i], menuIds[i] == 0 ? 0 : 1);
		}
		menuAdapter = new FirstPageListAdapter2(this);
		menuAdapter.setItems(items);
		menuList.setAdapter(menuAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		int menuId = menuIds[arg2];
		if (menuId != 0) {
			ServiceFacade.dispatchRequest(new RequestMessage2(0, menuId));
		}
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
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam arg0) {
	}

	@Override
	public void unlock() {
	}
}
