/*
 * A screen for choosing which technical indicators to show. The constructor copies the visible and
 * hidden indicator maps from the TechIndicatorConfig singleton and records their keys in order.
 * onFinishInflate lists the hidden keys in displayList and posts TechLoadTask to fill the view.
 * Clicking a row moves that key from the hidden lists to the front of the visible order, and
 * onRemove writes the new visible and hidden split back to the config. Static getters give other
 * classes this instance's adapter, lists and indicator info.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import unnamed.AddTechAdapter;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.TechIndicatorConfig;
import unnamed.TechLoadTask;

/**
 * 添加技术指标界面
 */
public class AddTech extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle {
	private Button confirmButton;
	private ListView listView;

	private AddTechAdapter adapter;

	// 当前存在的可显示的指标
	private LinkedHashMap primaryTechMap;
	/**
	 * Keys in display order; onRemove walks this list, so its order becomes the saved order of the
	 * visible indicators.
	 */
	private LinkedList orderedKeys;

	// 当前存在的不显示的指标
	private LinkedHashMap secondaryTechMap;
	private LinkedList secondaryKeys;

	private ArrayList displayList;

	private HashMap techInfo;

	public AddTech(Context context) {
		super(context);
		// Loading in the constructor makes the maps and key lists exist before onFinishInflate
		// reads secondaryKeys.
		loadData();
	}

	public AddTech(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadData();
	}

	/**
	 * 加载列表数据
	 */
	private void loadData() {

		// These are new maps, so the removals in onRemove change this screen's mapping and not the
		// maps the config returned.
		primaryTechMap = new LinkedHashMap();
		primaryTechMap.putAll(TechIndicatorConfig.getInstance()
				.getVisibleIndicators());

		secondaryTechMap = new LinkedHashMap();
		secondaryTechMap.putAll(TechIndicatorConfig.getInstance()
				.getHiddenIndicators());

		orderedKeys = new LinkedList();
		secondaryKeys = new LinkedList();

		collectKeys(primaryTechMap, orderedKeys);
		collectKeys(secondaryTechMap, secondaryKeys);

		techInfo = TechIndicatorConfig.getInstance().getIndicators();
	}

	/**
	 * Appends keys in the source map's iteration order, which for a LinkedHashMap is insertion
	 * order.
	 */
	private void collectKeys(LinkedHashMap src, LinkedList dest) {
		Iterator iterator = src.keySet().iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			dest.add(key);
		}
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
	public void onClick(View v) {
	}

	/**
	 * 当试图加载完成后，初始化各个按钮布局，并加载数据。
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) this.findViewById(R.id.addtech_list);
		confirmButton = (Button) this.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		adapter = new AddTechAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// 默认全部指标都不显示，所以将数据放到显示对列中取
		displayList = new ArrayList();
		// ListView positions index this list, so a click removes the matching entry by position.
		for (int i = 0; i < secondaryKeys.size(); i++) {
			displayList.add(secondaryKeys.get(i));
		}

		// 延时加载界面数据
		post(new TechLoadTask(this));
	}

	@Override
	public void onForeground() {
	}

	/**
	 * 用户选择指标后，将该指标加入显示的指标中。
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// 当用户点击时，将该项从当前“不显示”队列中取出，放到“显示”的第一位，根据用户保存设置。
		String key = (String) displayList.remove(pos);
		// Removed by value to keep both hidden lists in step; e.g. hidden [A,B,C] and a click at
		// position 1 leave [A,C] in both, with B first in orderedKeys.
		secondaryKeys.remove(key);
		orderedKeys.addFirst(key);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		/**
		 * 将显示的指标和仍不显示的指标保存到配置中
		 */
		LinkedHashMap techSelected = new LinkedHashMap();
		String key;
		// A key taken from the hidden map is moved into the result and removed, so the hidden map
		// then holds only the indicators still hidden; other keys take their value from the
		// visible map.
		for (Iterator iterator = orderedKeys.iterator(); iterator.hasNext();) {
			key = (String) iterator.next();
			if (secondaryTechMap.containsKey(key)) {
				techSelected.put(key, secondaryTechMap.get(key));
				secondaryTechMap.remove(key);
			} else {
				techSelected.put(key, primaryTechMap.get(key));
			}
		}
		TechIndicatorConfig.getInstance().setCurrentConfig(techSelected,
				secondaryTechMap);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void unlock() {
	}

	public static AddTechAdapter getAdapter(AddTech instance) {
		return instance.adapter;
	}

	public static ArrayList getDisplayList(AddTech instance) {
		return instance.displayList;
	}

	public static LinkedList getOrderedKeys(AddTech instance) {
		return instance.orderedKeys;
	}

	public static HashMap getTechInfo(AddTech instance) {
		return instance.techInfo;
	}

	public static LinkedList getSecondaryKeys(AddTech instance) {
		return instance.secondaryKeys;
	}
}
