/*
 * A sales list page that requests a table of sales rows, turns each row into a SalesModel, and
 * navigates when the user picks one. request() sends the request under an id from getInstanceid,
 * and receive() handles the reply: a DataMessage rebuilds models and posts SalesRefreshTask, while
 * an AlertResponse opens an alert frame. init(), run from onPageFinishInflate, wires the edit
 * field to the list and the list's clicks to onItemClick. The static getters let other classes
 * reach this instance's views, models and the last picked name.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.SalesAdapter;
import unnamed.SalesModel;
import unnamed.SalesRefreshTask;
import unnamed.ServiceFacade;

public class AddSales extends LinearLayout implements
		AdapterView.OnItemClickListener, PageLifecycle, RequestChannel {

	private SalesEdit salesEdit;
	private SalesList salesList;
	private TextView titleView;

	private int instanceId = -1;
	/**
	 * Three column codes read from each data message; the switch in receive() maps each code to a
	 * model field, so the order here only sets the column order of the local array.
	 */
	private static final int[] fieldCodes = new int[] { 34329, 34328, 34339 };
	private SalesModel[] models;

	/**
	 * Static, so the last picked name is shared by all instances and can be read through
	 * getLastQSName without an instance.
	 */
	private static String lastQSName;

	private View contentView;

	public AddSales(Context context) {
		super(context);
	}

	public AddSales(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TextView getTitleView(AddSales instance) {
		return instance.titleView;
	}

	public static SalesList getSalesList(AddSales instance) {
		return instance.salesList;
	}

	public static SalesModel[] getModels(AddSales instance) {
		return instance.models;
	}

	public static View getContentView(AddSales instance) {
		return instance.contentView;
	}

	public static String getLastQSName() {
		return lastQSName;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * Asks InstanceIdPool for an id on each call; if that throws, the value already held in
	 * instanceId (at first -1) is returned.
	 */
	public int getInstanceid() {
		try {
			instanceId = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	public void init() {
		salesEdit = (SalesEdit) findViewById(R.id.sales_edit);
		salesList = (SalesList) findViewById(R.id.sales_list);
		titleView = (TextView) findViewById(R.id.sales_title);

		SalesAdapter adapter = new SalesAdapter(this);
		salesList.init(adapter);
		salesList.setFocusable(true);
		salesList.setOnItemClickListener(this);

		// The edit field reports to salesList, which acts as its listener.
		salesEdit.setListener(salesList);

		contentView = findViewById(R.id.sales_contentview);
		// The instanceof test also passes over a missing view, since instanceof is false for null.
		View tip = contentView.findViewById(R.id.tip);
		if (tip instanceof TextView) {
			((TextView) tip).setText(R.string.tip_sales_add);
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

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (view instanceof SalesItem) {
			// Clears the area name and the edit text before leaving this page.
			ChooseSaleArea.setLastQSAreaName(null);
			salesEdit.setText("");
			salesList.requestFocus();
			SalesModel temp = (SalesModel) ((SalesItem) view).getModel();
			lastQSName = temp.getName();
			// When no area list is needed a frame is shown at once; otherwise a direct request
			// carries the name, e.g. "qs_name=ABC" for a model named ABC.
			boolean salesStatus = SalesModel.needsAreaList(temp);
			if (!salesStatus) {
				ServiceFacade.dispatch(new ShowFrameRequest(0,
						2013));
			} else {
				String params = "qs_name=" + lastQSName;
				ServiceFacade.requestDirectly(2014, 1021, getInstanceid(), params);
			}

		}
	}

	public void onPageFinishInflate() {
		init();
	}

	public void onRemove() {
		// Releases the id that getInstanceid registered for this view.
		InstanceIdPool.unregister(this);
	}

	public void parseRuntimeParam(RuntimeParam param) {
	}

	public void receive(CachedItem msg) {
		if (msg instanceof DataMessage) {
			DataMessage datas = (DataMessage) msg;
			int len = datas.getRowCount();

			String[][] dats = new String[len][fieldCodes.length];

			// Each data message replaces models, with one empty model per row that is filled
			// column by column.
			models = new SalesModel[len];
			for (int i = 0; i < len; i++) {
				models[i] = new SalesModel();
			}
			for (int j = 0; j < fieldCodes.length; j++) {
				String[] temp = (String[]) datas.getColumnData(datas
						.getColumnIndex(fieldCodes[j]));
				// A missing column is skipped, and that model field keeps its default.
				if (temp == null) {
					continue;
				}
				for (int i = 0; i < len; i++) {
					// Null or empty cells are shown as "--".
					if (temp[i] == null || temp[i].equals("")) {
						temp[i] = "--";
					}
					dats[i][j] = temp[i];
					switch (fieldCodes[j]) {
					case 34329:
						models[i].setCode(temp[i]);
						break;
					case 34339:
						models[i].setType(temp[i]);
						break;
					case 34328:
						models[i].setName(temp[i]);
						break;
					default:
					}
					// The index always equals the row position, whichever column sets it.
					models[i].setIndex(i);
				}
			}
			// View.post runs the refresh on the UI thread after all models are built.
			post(new SalesRefreshTask(this));
		} else if (msg instanceof AlertResponse) {
			// An alert reply is wrapped as parameter 3 and shown as a frame that is kept out of
			// the history.
			ShowFrameRequest r = new ShowFrameRequest(0,
					2602);
			r.setParam(new RequestParam(3, msg));
			r.setAddToHistory(false);
			ServiceFacade.dispatch(r);
		}
	}

	public void request() {
		ServiceFacade.request(2012, 1019, getInstanceid(), "");
	}

	@Override
	public void unlock() {

	}
}
