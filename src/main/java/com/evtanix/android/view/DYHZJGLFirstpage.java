package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.evtanix.android.component.MenuFirstPage;

import unnamed.FirstpageAdapter;
import unnamed.FirstpageItem;

/**
 * Multi-bank fund management (多银行资金管理) first page: a menu from
 * R.array.dyhzjgl_firstpage_menu and its parallel ids R.array.dyhzjgl_firstpage_menu_ids. An id of 0 is a title row (type 0); any other row is an
 * entry (type 1) whose tap opens the frame of its id.
 */
public class DYHZJGLFirstpage extends MenuFirstPage {

	public DYHZJGLFirstpage(Context context) {
		super(context);
	}

	public DYHZJGLFirstpage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getListId() {
		return R.id.dyhzjgl_firstpage_list;
	}

	@Override
	protected int getTitlesId() {
		return R.array.dyhzjgl_firstpage_menu;
	}

	@Override
	protected int getIdsId() {
		return R.array.dyhzjgl_firstpage_menu_ids;
	}

	@Override
	protected BaseAdapter createAdapter(String[] titles, int[] ids) {
		FirstpageItem[] items = new FirstpageItem[titles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new FirstpageItem(this, titles[i], ids[i] == 0 ? 0 : 1);
		}
		FirstpageAdapter menuAdapter = new FirstpageAdapter(this);
		menuAdapter.setItems(items);
		return menuAdapter;
	}
}
