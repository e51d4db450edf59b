/*
 * Drag-sortable, multiple-choice list of holding rows, built on TouchInterceptor with this object
 * as its own drag, drop and remove listener. init copies the TradeCaptialManager's stock codes, in
 * order, into items by looking each up in the stock map. saveChicangSetData reads the visible
 * rows' fields back into new TableRow objects, replacing items at the same positions and adding
 * each to the manager. Tapping a row's check view toggles it and records its stock code in
 * deleteList, which ChicangSetLayout reads when confirming.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.TouchInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.TradeCaptialManager;
import unnamed.TableRow;
import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.RemoveListener;
import unnamed.ModuleManager;
import unnamed.RuntimeParam;
import unnamed.Credentials;
import unnamed.ChicangSetAdapter;

@SuppressWarnings("unused")
public class ChicangSetTable extends TouchInterceptor implements View.OnClickListener, PageLifecycle,
		DragListener, DropListener, RemoveListener {

	/**
	 * Row objects in list order; init refills it and saveChicangSetData replaces entries by list
	 * position.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Text of stockcode_tv for each row whose check view was last turned on.
	 */
	private ArrayList deleteList=new ArrayList();
	private ChicangSetAdapter adapter;

	public ChicangSetTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangSetTable(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String protId) {
		return 0;
	}

	public static ArrayList getItems(ChicangSetTable table) {
		return table.items;
	}

	public static ArrayList getDeleteList(ChicangSetTable table) {
		return table.deleteList;
	}

	private void hideKeyboard() {
		View vi = ModuleManager.getFrame().getHost().getActivity().getCurrentFocus();
		if (vi != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					vi.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter must exist before init, which notifies it, and the listeners are set before
		// it is attached.
		adapter = new ChicangSetAdapter(this);
		setDropListener(this);
		setDragListener(this);
		setRemoveListener(this);
		setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		init();
		setAdapter(adapter);
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		hideKeyboard();
		saveChicangSetData();
	}

	public void init() {
		TradeCaptialManager manager = TradeCaptialManager.getInstance();

		List codes = manager.getStockCodes();

		HashMap map = manager.getStockMap();
		int size = 0;
		if (codes != null) {
			size = codes.size();
		}
		items.clear();
		// items is cleared even with no codes, but the adapter is notified only when rows were
		// added; a code absent from the map adds a null entry.
		if (codes != null && size > 0) {
			for (int i = 0; i < size; i++) {
				String code = (String) codes.get(i);
				items.add(map.get(code));
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Acts only on a CheckedTextView with id clickView; the stock code is read from its parent
		// view.
		if (v.getId() == R.id.clickView && (v instanceof CheckedTextView)) {
			CheckedTextView ctv = (CheckedTextView) v;
			ctv.setChecked(!ctv.isChecked());
			View greatParent = (View) v.getParent();
			TextView stockCode = (TextView) greatParent.findViewById(R.id.stockcode_tv);
			if (ctv.isChecked()) {
				deleteList.add(stockCode.getText().toString());
			} else {
				deleteList.remove(stockCode.getText().toString());
			}
			// The clicked view is found among the visible children, and its list position, first
			// visible position plus child index, gets the same checked state in the ListView.
			for (int i = 0; i < getChildCount(); i++) {
				if (v == getChildAt(i).findViewById(R.id.clickView)) {
					this.setItemChecked(this.getFirstVisiblePosition() + i, ctv.isChecked());
				}
			}
		}
	}

	public boolean saveChicangSetData() {
		TradeCaptialManager manager = TradeCaptialManager.getInstance();
		// Only visible children are read, so rows scrolled away keep what was last saved. Example:
		// with first visible position 3 and four children, items 3 to 6 are replaced.
		int count = this.getChildCount();
		int firstItem = this.getFirstVisiblePosition();
		for (int i = 0; i < count; i++) {
			View view = this.getChildAt(i);
			EditText priceEdit = (EditText) view.findViewById(R.id.zhisun);
			EditText cashEdit = (EditText) view.findViewById(R.id.zijin);
			/* 数据 */
			TextView zqdmTV = (TextView) view.findViewById(R.id.zqdm);
			TextView zqmcTV = (TextView) view.findViewById(R.id.stockcode_tv);

			String price = priceEdit.getText().toString();
			String cash = cashEdit.getText().toString();
			String mark = zqmcTV.getText().toString();
			String code = zqdmTV.getText().toString();
			TableRow row = new TableRow(manager);
			row.key = code;
			row.label = mark;
			// ratio comes from the zijin field and threshold from the zhisun field; key and label
			// come from zqdm and stockcode_tv.
			row.ratio = cash;
			row.threshold = price;
			getItems(this).remove(firstItem + i);
			getItems(this).add(firstItem + i, row);
			manager.addStock(row);
		}
		return true;
	}

	@Override
	public void drag(int from, int to) {
		// Rows are saved before the move so edits follow the row being dragged.
		saveChicangSetData();
	}

	@Override
	public void drop(int from, int to) {
		// Checked flags move with the row: they are copied to a list, the entry at from is removed
		// and reinserted at to, then written back. Example: four rows with only row 0 checked,
		// dragging 0 to 2 leaves row 2 checked and rows 0 and 1 unchecked.
		SparseBooleanArray map = this.getCheckedItemPositions();
		int count = getItems(this).size();
		if (map.size() > 0) {

			ArrayList temp = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				temp.add(i, Boolean.valueOf(map.get(i)));
			}
			if (from < to) {// 从上往下
				temp.add(to, temp.remove(from));
			} else {
				temp.add(to, temp.remove(from));
			}
			for (int i = 0; i < count; i++) {
				map.put(i, (Boolean) temp.get(i));
			}
		}
		adapter.moveItem(from, to);
	}

	@Override
	public void remove(int which) {

	}

	public ArrayList getmDeleteStockList() {
		return deleteList;
	}

	@Override
	public ChicangSetAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		Object data = null;
		if (param != null) {
			data = param.getData();
		}
		Credentials vo = null;
		if (data instanceof Credentials) {
			vo = (Credentials) data;
		}
		// A Credentials param adds a row with empty ratio and threshold; the adapter gets it only
		// when the manager's addStock returns true.
		if (vo != null) {
			TradeCaptialManager manager = TradeCaptialManager.getInstance();
			TableRow new_name = new TableRow(manager);
			new_name.key = vo.code;
			new_name.label = vo.name;
			new_name.ratio = "";
			new_name.threshold = "";
			if (manager.addStock(new_name)) {
				adapter.addItem(new_name);
			}
		}
	}
}
