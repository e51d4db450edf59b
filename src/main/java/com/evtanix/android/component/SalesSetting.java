/*
 * Screen listing removable entries with multiple selection plus confirm and cancel buttons.
 * request sends an empty text request. receive turns a DataMessage reply into one SalesItemModel
 * per row, read from column 34337, and posts a SalesSettingRefresher. An AlertResponse is instead
 * posted as a SalesSettingUpdater carrying its title, message and button id. Confirm removes the
 * checked rows from the adapter and sends their positions as a delete request, and cancel sends a
 * NavigateEvent. Static accessors give helper classes access to the adapter, models and busy flag.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.CachedItem;
import unnamed.CustomToast;
import unnamed.AlertResponse;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SalesSettingAdapter;
import unnamed.SalesSettingClickListener;
import unnamed.SalesSettingDismissListener;
import unnamed.SalesSettingRefresher;
import unnamed.SalesSettingUpdater;
import unnamed.SalesItemModel;

/**
 * 设置列表界面
 * 
 */
public class SalesSetting extends RelativeLayout implements View.OnClickListener,
		RequestChannel, PageLifecycle {
	/**
	 * 设置清单
	 */
	private SalesSettingList list;
	/**
	 * 确定按钮
	 */
	private Button confirmButton;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	/**
	 * 设置清单为空时显示内容
	 */
	private View emptyView;
	/**
	 * 请求码
	 */
	private static int requestCode = 2003;
	/**
	 * 实例编号
	 */
	private int instanceId = -1;

	/***
	 * 数据适配器
	 */
	private SalesSettingAdapter adapter;
	/**
	 * 处理返回指令
	 */
	private Handler handler = new Handler();
	/**
	 * 查询数据请求ID的数组
	 */
	private int[] requestIds = { 34337 };
	/**
	 * 条目数据
	 */
	private SalesItemModel[] models;
	/**
	 * 界面是否在刷新
	 */
	private boolean busy = false;

	/**
	 * 创建一个设置界面
	 * 
	 * @param context
	 */
	public SalesSetting(Context context) {
		super(context);
	}

	/**
	 * 创建一个设置界面
	 * 
	 * @param context
	 * @param attrs
	 */
	public SalesSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 创建一个设置界面
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SalesSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获取请求码
	 * 
	 * @return
	 */
	public static int getRequestCode() {
		return requestCode;
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public int getInstanceid() {
		try {
			// allocateId is called on every call, not once. On RequestException the previous value
			// is returned, which is -1 if no id was ever allocated.
			instanceId = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * 获取设置清单的数据适配器
	 * 
	 * @param s
	 * @return
	 */
	public static SalesSettingAdapter getAdapterOf(SalesSetting s) {
		return s.adapter;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param s
	 * @param title
	 * @param message
	 * @param serial
	 */
	public static void showAlertFor(SalesSetting s, String title,
			String message, int serial) {
		s.showAlert(title, message, serial);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param title
	 * @param message
	 * @param serial
	 */
	private void showAlert(String title, String message, int serial) {
		String sure = getResources().getString(R.string.alert_button_text);
		AlertDialog.Builder b = new AlertDialog.Builder(getContext());
		b.setTitle(title);
		b.setMessage(message);
		// The click listener and the dismiss listener both receive this view and the same serial
		// taken from the alert.
		b.setPositiveButton(sure, new SalesSettingClickListener(this, serial));
		AlertDialog d = b.create();
		d.setOnDismissListener(new SalesSettingDismissListener(this, serial));
		d.show();
	}

	/**
	 * 设置是否在刷新数据
	 * 
	 * @param s
	 * @param busyValue
	 * @return
	 */
	public static boolean setBusy(SalesSetting s, boolean busyValue) {
		// Returns the value it set, so a caller can assign and test in one expression.
		s.busy = busyValue;
		return busyValue;
	}

	/**
	 * 获取条目数据的数组
	 * 
	 * @param s
	 * @return
	 */
	public static SalesItemModel[] getModelsOf(SalesSetting s) {
		return s.models;
	}

	/**
	 * 界面是否在刷新
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isBusy(SalesSetting s) {
		return s.busy;
	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void receive(CachedItem cachedItem) {
		if (cachedItem instanceof DataMessage) {
			String[][] temp;
			DataMessage message = (DataMessage) cachedItem;
			int rows = message.getRowCount();
			temp = new String[rows][requestIds.length];
			// A fresh array replaces the old models before filling; zero rows gives an empty
			// array.
			models = new SalesItemModel[rows];
			for (int i = 0; i < rows; ++i) {
				models[i] = new SalesItemModel();
			}
			for (int n = 0; n < requestIds.length; ++n) {
				int columnIndex = message.getColumnIndex(requestIds[n]);
				// If getValues returns null, that column is skipped and its models keep no text.
				String[] values = (String[]) message.getValues(columnIndex);
				if (values != null) {
					for (int i = 0; i < rows; ++i) {
						String value = values[i];
						// A null or empty cell becomes "--", both in the model and in place in the
						// message's own array. setText overwrites, so with more than one request
						// id each model would end up with the last column's value.
						if (value == null || value.equals("")) {
							value = "--";
							values[i] = value;
						}
						temp[i][n] = value;
						models[i].setText(value);
						models[i].setPosition(i);
					}
				}
			}
			// The Handler was created when this view was built, so the refresh runs on that
			// thread's looper rather than on the thread calling receive.
			handler.post(new SalesSettingRefresher(this));
		} else if (cachedItem instanceof AlertResponse) {
			AlertResponse tip = (AlertResponse) cachedItem;
			String text = tip.getTitle();
			String message = tip.getMessage();
			int serial = tip.getButtonId();
			this.post(new SalesSettingUpdater(this, text, message, serial));
		}
	}

	@Override
	public void onRemove() {
		InstanceIdPool.unregister(this);
	}

	@Override
	public void request() {
		// getInstanceid allocates an id just before sending, so each request carries a freshly
		// requested id.
		ServiceFacade.sendRequestWithText(2015, 1022, getInstanceid(), "");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.sales_setting_confirm_bt) {
			SparseBooleanArray states = list.getCheckedItemPositions();
			StringBuffer sb = new StringBuffer();
			boolean hasValidPosition = false;
			// Walking keys from highest to lowest means removing position k never shifts a lower
			// checked position still waiting to be removed. For example, with rows 1 and 3
			// checked, row 3 is removed first, then row 1, and sb becomes "3;1".
			for (int n = states.size() - 1; n >= 0; --n) {
				int k = states.keyAt(n);
				// Keys whose value is false are skipped but still counted in stateCount. That
				// count tells "nothing touched" (zero) apart from "entries present but none
				// checked".
				if (states.get(k)) {
					hasValidPosition = true;
					if (sb.length() != 0) {
						sb.append(";");
					}
					sb.append(k);
					adapter.removeItem(k);
				}
			}
			// clearChoices empties states itself, so its size is kept for the messages below.
			int stateCount = states.size();
			list.clearChoices();
			if (hasValidPosition) {
				// With rows 3 and 1 checked this gives "ctrlcount=1\r\nindex=3;1\r\nreqctrl=1402".
				String deleteString = "ctrlcount=1\r\nindex=" + sb.toString()
						+ "\r\nreqctrl=1402";
				ServiceFacade.sendPlainRequest(2015, 1022, getInstanceid(),
						deleteString);
			} else {
				if (stateCount == 0) {
					// 没有选中
					CustomToast.makeText(getContext(),
							getContext().getResources().getString(R.string.sales_setting_item_dismiss_2),
							2000, 0).show();
				} else {
					CustomToast.makeText(getContext(),
							getContext().getResources().getString(R.string.sales_setting_item_dismiss_3),
							2000, 0).show();
				}
			}
		} else if (id == R.id.sales_setting_cancel_bt) {
			ServiceFacade.sendMessage(new NavigateEvent(1));
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
		// Do nothing
	}

	@Override
	public void lock() {
		// Do nothing
	}

	@Override
	public void unlock() {
		// Do nothing
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The adapter is created and attached only when the list exists; the empty view is
		// attached only then as well.
		list = (SalesSettingList) findViewById(R.id.top_list);
		if (list != null) {
			adapter = new SalesSettingAdapter(this, null);
			list.setAdapter(adapter);
			list.setItemsCanFocus(false);
			list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}

		confirmButton = (Button) findViewById(R.id.sales_setting_confirm_bt);
		confirmButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.sales_setting_cancel_bt);
		cancelButton.setOnClickListener(this);

		// setEmptyView makes the list show this view in place of rows while the adapter is empty.
		emptyView = findViewById(R.id.top_list_empty_view);
		if (list != null) {
			list.setEmptyView(emptyView);
		}
		View emptyText = emptyView
				.findViewById(R.id.top_list_empty_view_text_bb);
		if (emptyText instanceof TextView) {
			((TextView) emptyText).setText(R.string.sales_setting_empty_text);
		}

		confirmButton.setText(R.string.sales_setting_confirm_bt_text);
		cancelButton.setText(R.string.sales_setting_cancel_bt_text);
	}

	@Override
	public void onPageFinishInflate() {
	}
}
