package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.DzhtFirstPageAdapter;
import unnamed.DzhtFirstPageClickListener;
import unnamed.DzhtFirstPageItem;
import unnamed.DzhtFirstPageRequestTask;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

/**
 * Electronic contract (电子合同) first page: a menu from R.array.dzht_firstpage_menu and its
 * parallel ids R.array.dzht_firstpage_menu_ids (0 marks a title row). A tapped entry opens its
 * frame unless the risk state the page was opened with is "0" (no risk assessment): then the page
 * stays and offers the risk assessment (2642).
 */
public class DzhtFirstPage extends LinearLayout implements AdapterView.OnItemClickListener,
		PageLifecycle {
	private ListView menuList;

	private DzhtFirstPageAdapter menuAdapter;

	private int[] menuIds;

	/** The frame id of the entry tapped last. */
	private int pageId;

	/** The risk state given with the page's runtime parameter, null when none was given. */
	private String riskState;

	public DzhtFirstPage(Context context) {
		super(context);
	}

	public DzhtFirstPage(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
	}

	public static int getPageId(DzhtFirstPage page) {
		return page.pageId;
	}

	/** Keeps the first page shown and asks for the risk assessment first. */
	public static void showFirstPage(DzhtFirstPage page) {
		new AlertDialog.Builder(page.getContext()).setTitle(R.string.dzht_firstpage_risk_title)
				.setMessage(R.string.dzht_firstpage_risk_message)
				.setPositiveButton(R.string.dzht_firstpage_risk_ok, new DzhtFirstPageClickListener(page))
				.show();
	}

	private void initViews() {
		menuList = (ListView) findViewById(R.id.dzht_firstpage_list);
		menuList.setOnItemClickListener(this);
		Resources res = getContext().getResources();
		String[] menuTitles = res.getStringArray(R.array.dzht_firstpage_menu);
		menuIds = res.getIntArray(R.array.dzht_firstpage_menu_ids);
		DzhtFirstPageItem[] items = new DzhtFirstPageItem[menuTitles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new DzhtFirstPageItem(this, menuTitles[i], menuIds[i] == 0 ? 0 : 1);
		}
		menuAdapter = new DzhtFirstPageAdapter(this, null);
		menuAdapter.setItems(items);
		menuList.setAdapter(menuAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (menuIds[arg2] != 0) {
			pageId = menuIds[arg2];
			post(new DzhtFirstPageRequestTask(this, riskState));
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
		if (arg0 != null && arg0.getValue() instanceof String) {
			riskState = (String) arg0.getValue();
		}
	}

	@Override
	public void unlock() {
	}
}
