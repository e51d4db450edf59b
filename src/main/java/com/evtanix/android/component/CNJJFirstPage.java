/*
 * Shows a menu list and a close button. The menu entries come from two parallel resource arrays,
 * one of titles and one of ids. Views are wired in onPageFinishInflate() rather than
 * onFinishInflate(), so the page host must call it before any click can reach this page. Item
 * clicks dispatch a ShowFrameRequest, and the close button dispatches a NavigateEvent.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.MenuAdapter;
import unnamed.FrameMenuItem;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class CNJJFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle {
	private ListView menuList; // 菜单列表

	private MenuAdapter menuAdapter; // 菜单列表adapter

	private Button closeButton;

	private String[] menuTitles;

	private int[] menuIds;

	public CNJJFirstPage(Context context) {
		super(context);
	}

	public CNJJFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The id array is indexed by title position, so it must be at least as long as the title
	 * array.
	 */
	private void initViews() {
		closeButton = (Button) findViewById(R.id.id_cnjj_firstpage_close_ad);
		closeButton.setOnClickListener(this);

		menuList = (ListView) findViewById(R.id.id_cnjj_firstpage_menulist);
		menuList.setOnItemClickListener(this);
		Resources res = getContext().getResources();
		menuTitles = res.getStringArray(R.array.sl_cnjj_menu_firstmenulist);
		menuIds = res.getIntArray(R.array.sl_cnjj_menu_firstmenulist_ids);
		// menu data
		FrameMenuItem[] items = new FrameMenuItem[menuTitles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new FrameMenuItem(this, menuTitles[i], menuIds[i]);
		}
		menuAdapter = new MenuAdapter(this, null);
		menuAdapter.setItems(items);
		menuList.setAdapter(menuAdapter);
	}

	public int OnNotifyProcess(String message) {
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
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.id_cnjj_firstpage_close_ad:
			ServiceFacade.dispatchEvent(new NavigateEvent(1));
			break;
		}
	}

	@Override
	public void onForeground() {
	}

	/**
	 * A menu id of 0 dispatches nothing. Id 3002 is sent as page 3001 with a RequestParam carrying
	 * 5 and the id, and every other id is sent unchanged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FrameMenuItem item = (FrameMenuItem) menuAdapter.getItem(position);
		int menuId = item.menuId;
		ShowFrameRequest rm = new ShowFrameRequest(0, menuId);

		if (menuId != 0) {
			if (menuId == 3002) {
				RequestParam param = new RequestParam(5, menuId);
				rm.setPageId(3001);
				rm.setParam(param);
			}
			ServiceFacade.dispatchRequest(rm);
		}

	}

	/**
	 * This is the only call of initViews(), so the close button and the list have no listeners
	 * until the host calls this method.
	 */
	@Override
	public void onPageFinishInflate() {
		initViews();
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
