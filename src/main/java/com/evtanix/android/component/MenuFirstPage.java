package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * A menu first page: the rows of a string array and the frame ids of its parallel int array. An
 * id of 0 is a title row; a tap on any other row opens the frame of its id.
 */
public abstract class MenuFirstPage extends PlainPageLayout implements AdapterView.OnItemClickListener {
	private int[] menuIds;

	public MenuFirstPage(Context context) {
		super(context);
	}

	public MenuFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The menu's list view. */
	protected abstract int getListId();

	/** The string array of the rows. */
	protected abstract int getTitlesId();

	/** The int array of the rows' frame ids. */
	protected abstract int getIdsId();

	/** The adapter of the rows; a row of id 0 is a title. */
	protected abstract BaseAdapter createAdapter(String[] titles, int[] ids);

	private void initViews() {
		ListView menuList = (ListView) findViewById(getListId());
		menuList.setOnItemClickListener(this);
		Resources res = getContext().getResources();
		menuIds = res.getIntArray(getIdsId());
		menuList.setAdapter(createAdapter(res.getStringArray(getTitlesId()), menuIds));
	}

	/** The frame id of a row, 0 for a title row. */
	protected int getMenuId(int position) {
		return menuIds[position];
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int menuId = menuIds[position];
		if (menuId != 0) {
			ServiceFacade.dispatchRequest(new ShowFrameRequest(0, menuId));
		}
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
}
