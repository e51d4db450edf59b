package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.Timer;

import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.RequestException;
import unnamed.SelfStockListener;
import unnamed.SelfcodeTableAdapter;
import unnamed.SelfcodeTableData;
import unnamed.SelfcodeTableHandler;
import unnamed.SelfcodeTableRefreshTask;
import unnamed.SelfcodeTableTickTask;
import unnamed.SelfcodeTableTouchListener;
import unnamed.ServiceFacade;
import unnamed.ObjectList;
import unnamed.StockTableModel;

/**
 * 自选股列表 (frame 2201): the quotes of the self-selected stocks kept in the local database,
 * asked from the quote server as "stocklist=code|code|..." and refreshed every refresh delay
 * while the page is in front. A click opens the stock's quote page (2205), a long press offers
 * to delete the stock, and the change column's arrow switches between percent and amount.
 */
public class SelfcodeTable extends QuoteRowsTable implements SelfStockListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/** Columns asked for and shown: name, code, price, change percent, change amount. */
	private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34821 };
	private static final int FRAME_ID = 2201;
	private static final int PAGE_ID = 1206;

	private SelfcodeTableAdapter adapter;
	private Handler handler = new SelfcodeTableHandler(this);
	private Timer timer;
	private PopupWindow popup;
	private boolean timedOut = false;
	private long refreshDelay = 10000;
	private String tag = "selfcode_table_pause";

	public SelfcodeTable(Context context) {
		super(context);
	}

	public SelfcodeTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SelfcodeTableAdapter getAdapter(SelfcodeTable table) {
		return table.adapter;
	}

	public static Handler getHandler(SelfcodeTable table) {
		return table.handler;
	}

	public static PopupWindow getPopup(SelfcodeTable table) {
		return table.popup;
	}

	public static String getTag(SelfcodeTable table) {
		return table.tag;
	}

	public static boolean hasTimedOut(SelfcodeTable table) {
		return table.timedOut;
	}

	public static void setTimedOut(SelfcodeTable table, boolean timedOut) {
		table.timedOut = timedOut;
	}

	public static int[] getColumnIds() {
		return COLUMN_IDS;
	}

	public static Timer getTimer(SelfcodeTable table) {
		return table.timer;
	}

	public static long getRefreshDelay(SelfcodeTable table) {
		return table.refreshDelay;
	}

	/**
	 * Asks the quotes of the local self-stocks; with none, the list is emptied without asking.
	 */
	public static void sendRequest(SelfcodeTable table) {
		String[] codes = ServiceFacade.getStockCodes();
		if (codes == null || codes.length == 0) {
			SelfcodeTableData empty = new SelfcodeTableData(table);
			empty.columnIds = COLUMN_IDS;
			table.post(new SelfcodeTableRefreshTask(table, empty));
			return;
		}
		int instanceId;
		try {
			instanceId = InstanceIdPool.allocateId(table);
		} catch (RequestException e) {
			e.printStackTrace();
			return;
		}
		table.timedOut = false;
		ServiceFacade.sendTextRequest(FRAME_ID, PAGE_ID, instanceId, QuoteRequest.stockList(codes), true, false);
	}

	/**
	 * No reply within the refresh delay: the request is given up and asked again.
	 */
	public static void onTimeout(SelfcodeTable table) {
		InstanceIdPool.unregister(table);
		sendRequest(table);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new SelfcodeTableAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}

	@Override
	public void request() {
		sendRequest(this);
	}

	@Override
	protected int[] columnsOf(DataMessage msg) {
		return COLUMN_IDS;
	}

	@Override
	protected void showRows(DataMessage msg, int[] ids, String[][] texts, int[][] colors) {
		// The reply came: the armed timeout must not fire for it.
		timedOut = true;
		SelfcodeTableData data = new SelfcodeTableData(this);
		data.rowCount = texts.length;
		data.columnCount = ids.length;
		data.columnIds = ids;
		data.columnNames = msg.getHeaders();
		data.itemCount = msg.getTotalCount();
		data.texts = texts;
		data.colors = colors;
		post(new SelfcodeTableRefreshTask(this, data));
	}

	@Override
	public void selfStockChange() {
		handler.sendEmptyMessage(1);
	}

	/** The arrow of a row: switches the change column between percent and amount. */
	@Override
	public void onClick(View v) {
		adapter.showExtended = !adapter.showExtended;
		adapter.notifyDataSetChanged();
	}

	private String codeAt(int position) {
		SelfcodeTableData data = adapter.getData();
		if (data == null || position < 0 || position >= data.rowCount) {
			return null;
		}
		return data.getText(position, 4);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String code = codeAt(position);
		if (code == null) {
			return;
		}
		SelfcodeTableData data = adapter.getData();
		ObjectList names = new ObjectList();
		ObjectList codes = new ObjectList();
		for (int r = 0; r < data.rowCount; r++) {
			names.add(data.getText(r, 55));
			codes.add(data.getText(r, 4));
		}
		StockTableModel.openQuotePage(names, codes, position);
	}

	/** Offers to delete the pressed stock from the self-stocks. */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		final String code = codeAt(position);
		if (code == null) {
			return false;
		}
		popup = deletePopup(getContext(), code, null);
		setOnTouchListener(new SelfcodeTableTouchListener(this));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				setOnTouchListener(null);
				popup = null;
			}
		});
		popup.showAsDropDown(view);
		return true;
	}

	/**
	 * The popup of the one button that deletes the code from the self-stocks: a click closes the
	 * popup, deletes the code, renews the subscriptions and then runs deleted (when given).
	 */
	static PopupWindow deletePopup(Context context, final String code, final Runnable deleted) {
		Button delete = new Button(context);
		delete.setText("删除自选股");
		final PopupWindow popup = new PopupWindow(delete, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
				ServiceFacade.addStockCode(FRAME_ID, -1, code);
				ServiceFacade.refreshSubscriptions();
				if (deleted != null) {
					deleted.run();
				}
			}
		});
		return popup;
	}

	private void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	@Override
	public void onForeground() {
		ServiceFacade.addWatchItem(this);
		timer = new Timer();
		timer.schedule(new SelfcodeTableTickTask(this), refreshDelay, refreshDelay);
	}

	@Override
	public void onBackground() {
		stop();
	}

	@Override
	public void onRemove() {
		stop();
	}

	private void stop() {
		dismissPopup();
		ServiceFacade.removeWatchItem(this);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		InstanceIdPool.unregister(this);
	}
}
