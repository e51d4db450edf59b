/*
 * Lists the shown technical indicators as a multi-choice, drag-sortable list and writes deletions
 * and reorders straight back to TechIndicatorConfig. loadItems fills items from the config's
 * visible map, and parseRuntimeParam sets which type id is deletable before listing the rows
 * again. onClick, drop and onItemClick keep the checked count, the confirm label and the list's
 * checked positions in step. onRemove rebuilds the visible and hidden maps from items and
 * removedCodes, so both must be up to date before it runs.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.android.view.TouchInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.IndicatorInfo;
import unnamed.MyTechSettingAdapter;
import unnamed.PageLifecycle;
import unnamed.RemoveListener;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TechIndicatorConfig;
import unnamed.TechSettingItem;

/**
 * 技术指标设置控件。
 */
public class MyTechSetting extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle, DragListener, DropListener,
		RemoveListener {
	private TouchInterceptor listView;
	private MyTechSettingAdapter adapter;
	private Button confirmButton;
	private Button selectAllButton;
	/**
	 * Rows in display order; onRemove turns this order into the visible order.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * True only while drop runs, so that onRemove writes the new order even when nothing was
	 * removed.
	 */
	private boolean changed = false;
	/**
	 * Codes removed by the confirm button, in removal order; onRemove moves them into the hidden
	 * map, and onClick clears them after that.
	 */
	private ArrayList removedCodes = new ArrayList();

	/**
	 * Raised and lowered by onItemClick and reset to zero by both buttons; updateConfirmText picks
	 * the label from it.
	 */
	private int checkedCount = 0;
	private Button actionButton;
	/**
	 * Stays -1 until parseRuntimeParam receives a type-0 parameter, which lists the rows again. Only
	 * rows whose type id equals this are marked deletable.
	 */
	private int currentTypeId = -1;

	public MyTechSetting(Context context) {
		super(context);
	}

	public MyTechSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTechSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the live list itself, so changes made through it reach onRemove.
	 */
	public static ArrayList getItems(MyTechSetting setting) {
		return setting.items;
	}

	/**
	 * Appends rows in the config's visible order without clearing items, so the selectAllButton
	 * path and parseRuntimeParam clear the adapter first. KLINE is skipped because onRemove always
	 * puts it back first. A null visible map returns before the adapter is notified.
	 */
	private void loadItems() {
		LinkedHashMap map = TechIndicatorConfig.getInstance().getVisibleIndicators();
		HashMap allInd = TechIndicatorConfig.getInstance().getIndicators();
		if (map == null) {
			return;
		}
		Iterator iterator = map.keySet().iterator();
		int jcmmVisible = ServiceFacade.getSettings().hasFile("jcmm_xgmm", 0);
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if ("KLINE".equals(key)) {
				continue;
			}
			// 该设置为10000时不显示DPQYB和SQDB
			if (jcmmVisible == 10000
					&& ("DPQYB".equals(key) || "SQDB".equals(key))) {
				continue;
			}
			IndicatorInfo indicatorinfo = (IndicatorInfo) allInd.get(key);
			// With the default currentTypeId of -1, a row is deletable only if its type id is also
			// -1.
			boolean canDel = false;
			if (currentTypeId == indicatorinfo.getTypeId()) {
				canDel = true;
			}
			TechSettingItem item = new TechSettingItem(this, indicatorinfo
					.getCode(), indicatorinfo.getName(), indicatorinfo.getTypeId(), canDel);
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 记录需要删除项目
	 *
	 * @param index 列表位置
	 * @return 该项目的类型是否与当前类型相同
	 */
	private boolean recordItem(int index) {
		if (items == null) {
			return false;
		}
		TechSettingItem item = (TechSettingItem) items.get(index);
		if (item == null) {
			return false;
		}

		removedCodes.add(item.getCode());
		if (item.getTypeId() == currentTypeId) {
			return true;
		} else {
			return false;
		}
	}

	private void updateConfirmText() {
		if (checkedCount == 0) {
			confirmButton.setText("确定");
		} else {
			confirmButton.setText("删除");
		}
	}

	public int OnNotifyProcess(String processID) {
		return 0;
	}

	@Override
	public void drag(int from, int to) {
	}

	@Override
	public void drop(int from, int to) {
		changed = true;

		// Moves the checked flags along with the row. E.g. four rows with row 1 checked and
		// drop(1, 3): [f,t,f,f], removing index 1 gives [f,f,f], adding at 3 gives [f,f,f,t], so
		// the moved row stays checked.
		SparseBooleanArray positions = listView.getCheckedItemPositions();
		int count = items.size();
		if (positions.size() > 0) {
			ArrayList list = new ArrayList(count);
			for (int i = 0; i < count; i++)
				list.add(i, positions.get(i));

			if (from < to) {
				list.add(to, list.remove(from));
			} else {
				list.add(to, list.remove(from));
			}

			for (int i = 0; i < count; i++) {
				positions.put(i, (Boolean) list.get(i));
			}
		}
		adapter.move(from, to);
		// Written at once, so 指标参数 (1725) and 添加指标 (1726), which read the config when opened,
		// start from this order.
		onRemove();
		changed = false;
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
		if (v == null) {
			return;
		}
		if (v == confirmButton) {
			// Walks the checked keys from the highest position down, so removing a row never
			// shifts a lower position still to be visited; each code is recorded before its row is
			// removed. E.g. with 2 and 5 checked, 5 goes first, then 2.
			SparseBooleanArray currentChecked = listView
					.getCheckedItemPositions();
			int length = currentChecked.size();
			for (int i = length - 1; i >= 0; i--) {
				int index = currentChecked.keyAt(i);
				if (currentChecked.get(index)) {
					recordItem(index);
					adapter.removeAt(index);
				}
			}
			// Resetting the choices stops removed positions from staying checked for the rows that
			// moved up into them.
			checkedCount = 0;
			updateConfirmText();
			listView.clearChoices();
			// Written at once, as a drop is.
			onRemove();
			// Cleared only after onRemove has moved these codes into the hidden map, so a later
			// write does not hide them again.
			removedCodes.clear();
		} else if (v == selectAllButton) {
			// Unchecks every listed position, lists the rows again from the config and zeroes the
			// count; nothing is written.
			SparseBooleanArray currentChecked = listView
					.getCheckedItemPositions();
			int count = items.size();
			for (int i = 0; i < count; i++) {
				currentChecked.put(i, false);
			}
			adapter.clear();
			loadItems();
			checkedCount = 0;
			updateConfirmText();
		} else if (v == actionButton) {

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The three buttons must exist in the layout; only the list is null-checked, and without
		// it adapter stays null.
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		selectAllButton = (Button) findViewById(R.id.select_all);
		selectAllButton.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.btn_action);
		actionButton.setOnClickListener(this);
		listView = (TouchInterceptor) findViewById(R.id.list);
		if (listView != null) {
			adapter = new MyTechSettingAdapter(this);
			listView.setAdapter(adapter);
			listView.setDropListener(this);
			listView.setDragListener(this);
			listView.setRemoveListener(this);
			// Unfocusable rows let a tap reach onItemClick, and multi-choice mode keeps the
			// checked positions that confirm and drop read.
			listView.setItemsCanFocus(false);
			listView.setOnItemClickListener(this);
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}
	}

	@Override
	public void onForeground() {
		// Back from 添加指标 (1726), which saved its pick: the rows are listed again from the config,
		// as 重置 lists them.
		onClick(selectAllButton);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Reads the row view's own flag. A view that cannot be deleted never holds true, because
		// its setChecked stores false, so its position is also set false in the list's checked
		// array and the count is left as it is.
		if (!((Checkable) view).isChecked()) {
			if (view instanceof MyTechSettingItemView) {
				if (((MyTechSettingItemView) view).isCanDelete) {
					checkedCount++;
				} else {
					listView.getCheckedItemPositions().put(position, false);
				}
			}
		} else {
			checkedCount--;
		}
		updateConfirmText();
	}

	@Override
	public void onPageFinishInflate() {
		// Opened from the settings, no parameter comes: the shown indicators are listed at once.
		loadItems();
	}

	@Override
	public void onRemove() {
		// Writes nothing unless a drop is running or codes were removed.
		if (changed || (removedCodes != null && removedCodes.size() > 0)) {
			LinkedHashMap hidden = TechIndicatorConfig.getInstance()
					.getHiddenIndicators();
			LinkedHashMap visible = TechIndicatorConfig.getInstance()
					.getVisibleIndicators();
			LinkedHashMap newHidden = new LinkedHashMap();
			LinkedHashMap newVisible = new LinkedHashMap();
			// Removed codes go in reverse order ahead of the old hidden ones, keeping their
			// visible-map values. E.g. confirm removing rows 5 then 2 records [c5, c2], giving c2,
			// c5, then the earlier hidden entries.
			if (removedCodes != null) {
				for (int i = removedCodes.size() - 1; i >= 0; i--) {
					newHidden.put(removedCodes.get(i), visible.get(removedCodes
							.get(i)));
				}
				newHidden.putAll(hidden);
			}

			// KLINE is never listed but always stays first among the visible indicators; the rows
			// follow in their current order.
			newVisible.put("KLINE", visible.get("KLINE"));
			if (items != null) {
				int size = items.size();
				for (int i = 0; i < size; i++) {
					TechSettingItem item = (TechSettingItem) items.get(i);
					String code = item.getCode();
					newVisible.put(code, visible.get(code));
				}
			}
			// 该设置为10000时DPQYB和SQDB不在列表中，仍保留在可见指标里
			if (ServiceFacade.getSettings().hasFile("jcmm_xgmm", 0) == 10000) {
				String[] unlisted = { "DPQYB", "SQDB" };
				for (int i = 0; i < unlisted.length; i++) {
					if (visible.containsKey(unlisted[i])) {
						newVisible.put(unlisted[i], visible.get(unlisted[i]));
					}
				}
			}
			TechIndicatorConfig.getInstance().setCurrentConfig(newVisible,
					newHidden);
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only type 0 is handled; its value must be an Integer, else the cast throws.
		int pageId = param.getType();
		if (pageId == 0) {
			Object o = param.getValue();
			currentTypeId = ((Integer) o).intValue();
			adapter.clear();
			loadItems();
		}
	}

	@Override
	public void remove(int index) {
		// Removes through the adapter only: no code is recorded, changed stays false and nothing
		// is written to the config.
		adapter.removeAt(index);
	}

	@Override
	public void unlock() {
	}

}
