package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import unnamed.IndicatorInfo;
import unnamed.ParamSettingAdapter;
import unnamed.ParamSettingRefresh;
import unnamed.RuntimeParam;
import unnamed.TechIndicatorConfig;

/**
 * 指标参数设置列表：每个指标一行，选中的指标带标记，勾选的指标在图上显示。
 */
public class ParamSetting extends PlainPageLayout implements AdapterView.OnItemClickListener {
	private ListView listView;
	private ParamSettingAdapter adapter;
	/**
	 * IndicatorInfo rows, shown indicators first, then hidden ones. KLINE is never listed.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Parallel to items: TRUE where the indicator is shown on the chart.
	 */
	private ArrayList checks = new ArrayList();
	/**
	 * The id of the marked indicator, -1 until parseRuntimeParam or a tap sets it.
	 */
	private int selectedId = -1;
	/**
	 * The list position of the marked indicator, -1 while none is listed.
	 */
	private int selectedIndex = -1;
	/**
	 * Set by a tap, so onRemove writes the checks back to the config.
	 */
	private boolean changed = false;

	public ParamSetting(Context context) {
		super(context);
	}

	public ParamSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getSelectedId(ParamSetting setting) {
		return setting.selectedId;
	}

	public static int getSelectedIndex(ParamSetting setting) {
		return setting.selectedIndex;
	}

	public static ParamSettingAdapter getAdapter(ParamSetting setting) {
		return setting.adapter;
	}

	public static ListView getListView(ParamSetting setting) {
		return setting.listView;
	}

	private void loadItems() {
		TechIndicatorConfig config = TechIndicatorConfig.getInstance();
		HashMap allInd = config.getIndicators();
		items = new ArrayList();
		checks = new ArrayList();
		addItems(allInd, config.getVisibleIndicators(), Boolean.TRUE);
		addItems(allInd, config.getHiddenIndicators(), Boolean.FALSE);
		adapter.setData(items, checks);
		updateSelectedIndex();
	}

	private void addItems(HashMap allInd, LinkedHashMap map, Boolean shown) {
		if (map == null) {
			return;
		}
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			IndicatorInfo info = (IndicatorInfo) allInd.get(key);
			if ("KLINE".equals(key) || info == null) {
				continue;
			}
			items.add(info);
			checks.add(shown);
		}
	}

	private void updateSelectedIndex() {
		selectedIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			if (((IndicatorInfo) items.get(i)).getId() == selectedId) {
				selectedIndex = i;
				break;
			}
		}
		post(new ParamSettingRefresh(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.list);
		adapter = new ParamSettingAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadItems();
	}

	/**
	 * A tap marks the row and switches whether its indicator is shown.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedId = ((IndicatorInfo) items.get(position)).getId();
		checks.set(position, Boolean.valueOf(!((Boolean) checks.get(position)).booleanValue()));
		changed = true;
		updateSelectedIndex();
	}

	@Override
	public void onRemove() {
		if (!changed) {
			return;
		}
		TechIndicatorConfig config = TechIndicatorConfig.getInstance();
		LinkedHashMap visible = config.getVisibleIndicators();
		LinkedHashMap hidden = config.getHiddenIndicators();
		LinkedHashMap newVisible = new LinkedHashMap();
		LinkedHashMap newHidden = new LinkedHashMap();
		// KLINE always stays first in the visible map.
		newVisible.put("KLINE", visible.get("KLINE"));
		for (int i = 0; i < items.size(); i++) {
			String code = ((IndicatorInfo) items.get(i)).getCode();
			Object params = visible.containsKey(code) ? visible.get(code) : hidden.get(code);
			if (((Boolean) checks.get(i)).booleanValue()) {
				newVisible.put(code, params);
			} else {
				newHidden.put(code, params);
			}
		}
		config.setCurrentConfig(newVisible, newHidden);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only type 0 is handled: the chart's current indicator id, an Integer.
		if (param.getType() == 0) {
			selectedId = ((Integer) param.getValue()).intValue();
			updateSelectedIndex();
		}
	}
}
