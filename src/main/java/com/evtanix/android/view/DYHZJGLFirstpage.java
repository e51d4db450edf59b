package com.evtanix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.FirstpageAdapter;
import unnamed.FirstpageItem;
import unnamed.PageLifecycle;
import unnamed.RequestMessage2;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * Multi-bank fund management (多银行资金管理) first page: a menu from
 * R.array.dyhzjgl_firstpage_menu and its parallel ids R.array.dyhzjgl_firstpage_menu_ids. An id of 0 is a title row (type 0); any other row is an
 * entry (type 1) whose tap opens the frame of its id.
 */
public class DYHZJGLFirstpage extends LinearLayout implements AdapterView.OnItemClickListener,
		PageLifecycle {
	private ListView menuList;

	private FirstpageAdapter menuAdapter;

	private int[] menuIds;

	public DYHZJGLFirstpage(Context context) {
		super(context);
	}

	public DYHZJGLFirstpage(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
	}

	private void initViews() {
		menuList = (ListView) findViewById(R.id.dyhzjgl_firstpage_list);
		menuList.setOnItemClickListener(this);
		Resources res = getContext().getResources();
		String[] menuTitles = res.getStringArray(R.array.dyhzjgl_firstpage_menu);
		menuIds = res.getIntArray(R.array.dyhzjgl_firstpage_menu_ids);
		FirstpageItem[] items = new FirstpageItem[menuTitles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new FirstpageItem(this, menuTitles[i], menuIds[i] == 0 ? 0 : 1);
		}
		menuAdapter = new FirstpageAdapter(this);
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
