package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import unnamed.DzhtFirstPageAdapter;
import unnamed.DzhtFirstPageClickListener;
import unnamed.DzhtFirstPageItem;
import unnamed.DzhtFirstPageRequestTask;
import unnamed.RuntimeParam;

/**
 * Electronic contract (电子合同) first page: a menu from R.array.dzht_firstpage_menu and its
 * parallel ids R.array.dzht_firstpage_menu_ids (0 marks a title row). A tapped entry opens its
 * frame unless the risk state the page was opened with is "0" (no risk assessment): then the page
 * stays and offers the risk assessment (2642).
 */
public class DzhtFirstPage extends MenuFirstPage {

	/** The frame id of the entry tapped last. */
	private int pageId;

	/** The risk state given with the page's runtime parameter, null when none was given. */
	private String riskState;

	public DzhtFirstPage(Context context) {
		super(context);
	}

	public DzhtFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	@Override
	protected int getListId() {
		return R.id.dzht_firstpage_list;
	}

	@Override
	protected int getTitlesId() {
		return R.array.dzht_firstpage_menu;
	}

	@Override
	protected int getIdsId() {
		return R.array.dzht_firstpage_menu_ids;
	}

	@Override
	protected BaseAdapter createAdapter(String[] titles, int[] ids) {
		DzhtFirstPageItem[] items = new DzhtFirstPageItem[titles.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new DzhtFirstPageItem(this, titles[i], ids[i] == 0 ? 0 : 1);
		}
		DzhtFirstPageAdapter menuAdapter = new DzhtFirstPageAdapter(this, null);
		menuAdapter.setItems(items);
		return menuAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getMenuId(position) != 0) {
			pageId = getMenuId(position);
			post(new DzhtFirstPageRequestTask(this, riskState));
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof String) {
			riskState = (String) param.getValue();
		}
	}
}
