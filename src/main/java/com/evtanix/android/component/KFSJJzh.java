/*
 * A conversion form view filled with fixed sample data: a code field, a type spinner, two ratio
 * labels, an amount field and a result list, plus buttons that either dispatch a frame request or
 * open a popup list. initViews wires the views after super.onFinishInflate, fills the spinner by
 * posting a task, and adds two fixed entries to items. Leaving the code field with a new,
 * non-empty code writes fixed ratio and value texts, and picking a spinner entry after the prompt
 * writes a fixed second ratio. The lifecycle callbacks do nothing, and getItems gives other
 * classes the entry list.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.view.KFSJJByCXClickList;
import com.evtanix.android.view.PopupView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpinnerFillTask;
import unnamed.ItemListAdapter;
import unnamed.ItemEntry;
import unnamed.PageLifecycle;
import unnamed.ClickItemAdapter;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.WidgetTables;
import unnamed.ServiceFacade;

/**
 * 开放式基金转换
 * 
 *
 */
public class KFSJJzh extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, PageLifecycle {
	/**
	 * Holds the last code accepted when the field lost focus, so the same code typed again changes
	 * nothing.
	 */
	private String lastInputCode = null;
	private EditText codeEdit = null;
	private String lastValue = null;
	private Spinner typeSpinner = null;
	private String lastSpinnerValue = null;
	private TextView ratioText1 = null;
	private String lastRatio1 = null;
	private TextView ratioText2 = null;
	private String lastRatio2 = null;
	private TextView valueText = null;
	private String lastValueText = null;
	private EditText amountEdit = null;
	private Button calcButton = null;
	private ListView resultList = null;
	private ItemListAdapter resultAdapter = null;
	/**
	 * Rows for the result list, which other classes reach through getItems.
	 */
	private List items = new ArrayList();
	private Button submitButton = null;
	private Button popupButton = null;
	private PopupView popupView = null;

	public KFSJJzh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KFSJJzh(Context context) {
		super(context);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		codeEdit = (EditText) findViewById(R.id.code);
		codeEdit.setOnFocusChangeListener(this);
		
		typeSpinner = (Spinner) findViewById(R.id.type);
		typeSpinner.setOnItemSelectedListener(this);
		// The first entry is a prompt, and onItemSelected treats position 0 as no choice.
		String[] items = new String[]{ "转入代码", "202005", "202007"};
		populateSpinner(typeSpinner, items, 0);
		
		ratioText1 = (TextView) findViewById(R.id.rate);
		ratioText2 = (TextView) findViewById(R.id.rate_after);
		
		valueText = (TextView) findViewById(R.id.money);
		amountEdit = (EditText) findViewById(R.id.number);
		
		calcButton = (Button) findViewById(R.id.calc);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		popupButton = (Button) findViewById(R.id.popup);
		popupButton.setOnClickListener(this);
		// Two fixed sample entries, each of which fills four text fields.
		ItemEntry entry1 = new ItemEntry(this, null);
		entry1.firstText = "070032";
		entry1.secondText = "嘉实有限";
		entry1.thirdText = "1000.00";
		entry1.fourthText = "10001.032";
		this.items.add(entry1);
		ItemEntry entry2 = new ItemEntry(this, null);
		entry2.firstText = "0210001";
		entry2.secondText = "金鹰有限";
		entry2.thirdText = "17000.00";
		entry2.fourthText = "50626.000";
		this.items.add(entry2);
		resultList = (ListView) findViewById(R.id.result);
		resultAdapter = new ItemListAdapter(this, null);
		resultList.setAdapter(resultAdapter);
	}
	
	private void populateSpinner(Spinner spinner, String[] items, int defaultSelection) {
		if (items != null) {
			// Filling is posted to this view's queue, so the spinner gets its entries after this
			// call returns. A null array posts nothing.
			post(new SpinnerFillTask(this, items, spinner, defaultSelection));
		}
	}

	/**
	 * 弹出基金列表
	 */
	private void showPopup() {
		// A new popup is built on each call. Its list gets this view as its group, and the popup
		// size is 100 by 90 multiplied by WidgetTables.scaleFactor.
		LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.null_groupcenter, null);
		KFSJJByCXClickList listView = (KFSJJByCXClickList) view.findViewById(R.id.fundList);
		listView.setlViewGroup(this);
		popupView = new PopupView(getContext(), (int)(100.0F * WidgetTables.scaleFactor),
				(int)(90.0F * WidgetTables.scaleFactor),
				1, 0.5, true, view);
		popupView.setContentView(view);
		if (popupView != null && !popupView.isShowing()) {
			// The list is filled again from a string-array resource each time the popup is shown.
			String[] items = getContext().getResources().getStringArray(R.array.jj_string_jry);
			ClickItemAdapter listAdapter = listView.getAdapter();
			listAdapter.setItems(items);
			listAdapter.notifyDataSetChanged();
			int[] location = new int[2];
			//得到这个View对象在显示区内的绝对坐标
			getLocationInWindow(location);
			getLocationOnScreen(location);
			//此处需要绝对坐标的y值.
			popupView.showPopup(0, location[1], Gravity.CENTER);
		}
	}
	
	/**
	 * 隐藏基金列表
	 */
	public void hidePopupView() {
		// Does nothing until showPopup has built a popup.
		if (popupView != null) {
			popupView.dismiss();
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onBackground() {
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
	
	@Override
	public void onPageFinishInflate() {
	}
	
	@Override
	public void lock() {
	}
	
	@Override
	public void unlock() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// Submit dispatches a frame request with parameter (25, 5) and sends none of the
			// form's field values.
			ShowFrameRequest rm = new ShowFrameRequest(0, 2697);
			rm.setParam(new RequestParam(25, 5));
			ServiceFacade.dispatch(rm);
		} else if (v == popupButton) {
			
			showPopup();
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		if (parent == typeSpinner) {
			// Any choice after the prompt shows a fixed ratio, and choosing the prompt clears it.
			if (position > 0) {
				ratioText2.setText("1.258");
			} else {
				ratioText2.setText("");
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == codeEdit) {
			// Acts only when the field loses focus. An empty code or the same code as before is
			// ignored, and a new code is remembered and shows fixed ratio and value texts.
			if (!hasFocus) {
				String code = codeEdit.getText().toString();
				if (code != null && !"".equals(code) && !code.equals(lastInputCode)) {
					lastInputCode = code;
					ratioText1.setText("1.254");
					valueText.setText("17000");
				}
			}
		} 
	}

	public static List getItems(KFSJJzh view) {
		return view.items;
	}
}
