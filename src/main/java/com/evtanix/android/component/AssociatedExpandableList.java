/*
 * Market settings screen: an ExpandableListView of MarketGroup entries filled by an
 * ExpandableSettingAdapter, with only one group expanded at a time. Choosing a child in group 1
 * maps its market id to a page id (3012, 3080 or 3081), replaces group 2 with the matching list
 * from the adapter's data source, and tells MarketSettings the new page id. saveSelect refreshes
 * MarketSettings, writes each choice into shared preferences, and records a behavior string with
 * the three group indexes. init runs only from the (Context, AttributeSet) constructor.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import unnamed.MarketSettings;
import unnamed.BehaviorTracker;
import unnamed.SharedPrefs;
import unnamed.ServiceFacade;
import unnamed.MarketGroup;
import unnamed.ExpandableSettingAdapter;

/**
 * 关联可展开列表控件
 * 
 */
public class AssociatedExpandableList extends LinearLayout implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	public final static int DIALOGID = 2280;
	public final static int CHANGE_GROUP_MARKET_INDEX = 1;
	public final static int NEED_CHANGE_GROUP_MARKET_INDEX = 2;
	public ExpandableListView mList;
	/**
	 * Page id whose list currently fills group 2. It stays -1 until the first change in group 1.
	 */
	private int currentMarketId = -1;// 当期二级市场版面
	private ExpandableSettingAdapter adapter;
	private MarketSettings marketSettings;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public AssociatedExpandableList(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public AssociatedExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 根据marketid获取对应的版面
	 * 
	 * @param marketid
	 */
	private int resolveMarketId(int marketid) {
		// Market ids not listed below return currentMarketId unchanged, so updateGroupAdapter sees
		// no change and rebuilds nothing. Example: 9 maps to 3080, and 6 maps to 3081.
		int newMarketId = currentMarketId;
		switch (marketid) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 13:
		case 15:
			newMarketId = 3012;
			break;
		case 5:
		case 9:
		case 10:
		case 14:
			newMarketId = 3080;
			break;
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
			newMarketId = 3081;
			break;
		}
		return newMarketId;

	}

	/**
	 * getAdapter
	 * @param expandableList
	 * @return ExpandableSettingAdapter
	 */
	public static ExpandableSettingAdapter getAdapter(AssociatedExpandableList expandableList){
		return expandableList.adapter;
	}

	/**
	 * 根据不同的版面加载不同DataSource
	 * 
	 * @param groupIndex
	 * @param childIndex
	 */
	private void updateGroupAdapter(int groupIndex, int childIndex) {
		// Only a click in group 1 affects group 2. The new group keeps the old group 2 title but
		// takes its list from the data source. Example: currentMarketId -1 and a child with market
		// id 0 give 3012, so group 2 gets getPrimaryList and MarketSettings gets 3012.
		if (groupIndex == 1) {
			MarketGroup settingGroup = (MarketGroup) adapter
					.getGroup(groupIndex);
			MarketGroup orderGroup = (MarketGroup) adapter
					.getGroup(groupIndex + 1);
			int newMarketId = resolveMarketId(settingGroup.getChild(childIndex).getMarketId());
			if (newMarketId != currentMarketId) {
				switch (newMarketId) {
				case 3012:
					MarketGroup childGroup = new MarketGroup(orderGroup.getTitle(),
							(adapter.getDataSource()).getPrimaryList());
					adapter.replaceGroup(2, childGroup);
					MarketSettings.setMarketPageId(marketSettings, 3012);
					break;
				case 3080:
					MarketGroup extendGroup = new MarketGroup(orderGroup.getTitle(),
							(adapter.getDataSource()).getSecondaryList());
					adapter.replaceGroup(2, extendGroup);
					MarketSettings.setMarketPageId(marketSettings, 3080);
					break;
				case 3081:
					MarketGroup moreGroup = new MarketGroup(orderGroup.getTitle(),
							(adapter.getDataSource()).getTertiaryList());
					adapter.replaceGroup(2, moreGroup);
					MarketSettings.setMarketPageId(marketSettings, 3081);
					break;
				}
				// Stored after the swap, so further clicks in the same category skip the rebuild.
				currentMarketId = newMarketId;
			}
		}
	}

	/**
	 * 控件初始化方法
	 */
	public void init() {
		// The list fills this layout. A cache color hint of 0 makes it transparent. MarketSettings
		// is created last and receives this view.
		mList = new ExpandableListView(getContext());
		this.addView(mList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		adapter = new ExpandableSettingAdapter(getContext());
		mList.setOnChildClickListener(this);
		mList.setOnGroupClickListener(this);
		mList.setAdapter(adapter);
		mList.setCacheColorHint(0);
		marketSettings = new MarketSettings(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Only ViewGroup row views are handled. Clicking the child that is already selected
		// returns false and changes nothing. Otherwise the selection is stored and written back to
		// the group, group 2 may be swapped, the adapter refreshes, and the click is reported as
		// handled.
		boolean listen = false;
		if (v instanceof ViewGroup) {
			MarketGroup settingGroup = (MarketGroup) adapter
					.getGroup(groupPosition);
			if (settingGroup.getSelectedIndex() != childPosition) {
				settingGroup.setSelectedIndex(childPosition);
				adapter.replaceGroup(groupPosition, settingGroup);
				updateGroupAdapter(groupPosition, childPosition);
				adapter.refresh();
				listen = true;
			}
		}
		return listen;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Collapses every other group first, so at most one group stays open. Then it toggles the
		// clicked group itself and returns true, so ExpandableListView does not toggle it a second
		// time.
		int groupCount = parent.getExpandableListAdapter().getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (groupPosition != i) {
				if (parent.isGroupExpanded(i)) {
					parent.collapseGroup(i);
				}
			}
		}
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else if (!parent.isGroupExpanded(groupPosition)) {
			parent.expandGroup(groupPosition);
		}
		return true;
	}

	/**
	 * 用户自定义选项保存操作
	 */
	public void saveSelect() {
		// Refreshed first; every value written below is then read from marketSettings.
		marketSettings.refreshSelection();
		String orderlist = marketSettings.getMarketOrder();

		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"marketOrder", orderlist); // 保持用户自定义的指数页顺序
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_name",
				marketSettings.getMarketName());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_order_by_name",
				marketSettings.getMarketOrderByName());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_sort_order_id",
				marketSettings.getSortOrderId());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_order_by_id",
				marketSettings.getMarketOrderById());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_select_menuid3",
				marketSettings.getSelectMenuId3());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_group1_select_index",
				marketSettings.getGroup1SelectIndex());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_group2_select_index",
				marketSettings.getGroup2SelectIndex());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"market_group3_select_index",
				marketSettings.getGroup3SelectIndex());
		SharedPrefs.putValue(getContext(), "_sp_hexin_table", 
				"gg_market_id",
				marketSettings.getGgMarketId());

		// Behavior key "6.2280.<g1>.<g2>.<g3>". For indexes 0, 2 and 1 it gives "6.2280.0.2.1",
		// recorded with type 5 and the time from BehaviorTracker.elapsedSince2011.
		StringBuilder sb = new StringBuilder();
		sb.append(6).append('.')
				.append(2280).append('.')
				.append(marketSettings.getGroup1SelectIndex()).append('.')
				.append(marketSettings.getGroup2SelectIndex()).append('.')
				.append(marketSettings.getGroup3SelectIndex());
		ServiceFacade.getSession().recordBehavior(sb.toString(), 5, BehaviorTracker.elapsedSince2011());
	}
}
