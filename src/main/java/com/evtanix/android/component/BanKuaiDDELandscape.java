/*
 * Landscape table of sector DDE data, built on ColumnDragableTable. It fetches rows in windows:
 * request, checkVisibleRange and dataSetChanged send a text body with the row window plus sort
 * params loaded from preferences. receive turns each DataMessage into a DDETableModel, sets it on
 * the adapter, and posts ModelUpdateRunnable to uiHandler. onForeground picks request id 1279 or
 * 1296 from the stored sector id. onRemove drops the model and the adapter and unregisters from
 * InstanceIdPool.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ModelUpdateRunnable;
import unnamed.DDETableModel;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RuntimeParam;
import unnamed.SharedPrefs;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ProductAdapter;

/**
 * 板块DDE信息列表
 */
public class BanKuaiDDELandscape extends ColumnDragableTable implements
		PageLifecycle, RequestChannel {

	/**
	 * One entry per column title, all -1, handed to the header together with the titles.
	 */
	private int[] sortOrderIndexes;

	private String pageTag = "AndroidBanKuaiDDELandscape";

	/** 字段列表 */
	private final int[] columnIds = { 55, 34385, 34313, 34386, 34376, 34377,
			3252, 13, 19, 4 };

	/**
	 * Loaded only by the (Context, AttributeSet) constructor. init reads its length.
	 */
	private String[] columnTitles = null;

	private boolean skipModelInit = false;

	/**
	 * Used whenever the stored sort preference is missing.
	 */
	private String defaultSortParams = "sortorder=0\nsortid=34385";

	private String sortParams = defaultSortParams;

	/** 请求的页面id */
	private int requestSortId = 1279;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attr
	 */
	public BanKuaiDDELandscape(Context context, AttributeSet attr) {
		super(context, attr);
		columnTitles = context.getResources().getStringArray(R.array.bankuai_dde_title);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public BanKuaiDDELandscape(Context context) {
		super(context);
	}

	public static int[] getColumnIds(BanKuaiDDELandscape landscape) {
		return landscape.columnIds;
	}

	public static String[] getColumnTitles(BanKuaiDDELandscape landscape) {
		return landscape.columnTitles;
	}

	private void loadSortOrder() {
		// Overwrites sortParams on each call. A null result is replaced by the default in
		// buildRequestParams.
		sortParams = SharedPrefs.getString(this.getContext(),"_sp_hexin_table",
				"zjlxBankuaiOrder");
	}

	/**
	 * 构建标准分页请求参数
	 * 
	 * @return
	 */
	private String buildRequestParams() {
		// Without a loaded model, the request asks for 100 rows from row 0. Otherwise it keeps 20
		// rows before the first visible row and asks for the visible span plus 40, capped at 100.
		// Example: visible rows 50 to 60 give startrow 30 and rowcount 50, sent as
		// "rowcount=50\nstartrow=30\n" followed by the sort lines.
		int rowCount = 100;
		int startRow = 0;
		if (model != null && model.rowCount > 0) {
			int firstVisibleIndex = listview.getFirstVisiblePosition();
			int lastVisibleIndex = listview.getLastVisiblePosition();
			startRow = firstVisibleIndex - 20;
			startRow = Math.max(startRow, 0);
			rowCount = lastVisibleIndex - firstVisibleIndex + 20 + 20;
			rowCount = Math.min(rowCount, 100);
		}
		if (sortParams == null) {
			sortParams = defaultSortParams;
		}
		StringBuilder buffer = new StringBuilder();
		buffer.append("rowcount=").append(rowCount).append("\n");
		buffer.append("startrow=").append(startRow).append("\n");
		buffer.append(sortParams);
		return buffer.toString();
	}

	@Override
	public void request() {
		loadSortOrder();
		int id = getInstanceId();
		// With no instance id the request is skipped.
		if (id == -1) {
			return;
		}
		ServiceFacade.sendRequestWithText(2249, requestSortId,
				id, buildRequestParams());
	}

	@Override
	public void receive(CachedItem item) {
		// Data is copied column by column into row-major arrays. A column missing either its
		// string or its int values keeps null and 0 in every row. pageIndex and startIndex are
		// taken only when their masked flag bits equal 8192.
		if (item != null && item instanceof DataMessage) {
			if (columnIds != null) {
				final DataMessage dataMessage = (DataMessage) item;
				int rowCount = dataMessage.getRowCount();
				int totalCount = dataMessage.getTotalCount();
				int columnCount = columnIds.length;
				int[][] iData = new int[rowCount][columnCount];
				String[][] strData = new String[rowCount][columnCount];
				int columnId = 0;
				for (int i = 0; i < columnCount && i < columnIds.length; i++) {
					columnId = columnIds[i];
					String[] colValues = (String[]) dataMessage.getStringValues(columnId);
					int[] iColValues = dataMessage.getIntValues(columnId);
					if (colValues == null || iColValues == null) {
						continue;
					}
					for (int row = 0; row < rowCount; row++) {
						strData[row][i] = colValues[row];
						iData[row][i] = iColValues[row];
					}
				}
				DDETableModel newModel = new DDETableModel(this);
				newModel.columnIds = columnIds;
				newModel.rowCount = rowCount;
				newModel.totalCount = totalCount;
				newModel.stringValues = strData;
				newModel.intValues = iData;
				newModel.titles = columnTitles;
				if ((dataMessage.getFlags(34056) & 12288) == 8192) {
					Object value = dataMessage.getValue(34056);
					newModel.pageIndex = (value != null ? ((Integer) value).intValue() : 0);
				}
				if ((dataMessage.getFlags(34055) & 12288) == 8192) {
					Object value = dataMessage.getValue(34055);
					newModel.startIndex = (value != null ? ((Integer) value).intValue() : 0);
				}
				// The adapter and model are replaced here, and only the view refresh goes through
				// uiHandler.
				simpleListAdapter.setModel(newModel);
				model = newModel;
				uiHandler.post(new ModelUpdateRunnable(this));
			}
		}
	}

	@Override
	protected void checkVisibleRange() {
		// Loaded rows span startIndex to startIndex + rowCount - 1. Scrolling above or below that
		// range marks the table busy and requests a new window. Example: startIndex 30 and
		// rowCount 50 cover rows 30 to 79, so a first visible row of 25 triggers a request. With
		// rowCount 0 only the upper test is off.
		if (model == null) {
			return;
		}
		super.checkVisibleRange();
		int firstVisibleIndex = listview.getFirstVisiblePosition();
		int lastVisibleIndex = listview.getLastVisiblePosition();
		int startIndex = model.startIndex;
		if (firstVisibleIndex < startIndex
				|| (lastVisibleIndex >= startIndex + model.rowCount && model.rowCount > 0)) {
			mBusy = true;
			int id = getInstanceId();
			if (id == -1) {
				return;
			}
			ServiceFacade.sendPlainRequest(2249, requestSortId,
					id, buildRequestParams());
		}
	}

	public void init() {
		// Creates an empty model so the header and checkVisibleRange have one before any data
		// arrives. The list, adapter, header and sort markers are then wired together.
		this.model = new DDETableModel(this);
		if (skipModelInit) {
		}
		this.simpleListAdapter = new ProductAdapter(this);
		this.listview = (ColumnDragableListView) findViewById(R.id.listview);
		this.listview.setAdapter(this.simpleListAdapter);
		this.listview.setOnItemClickListener(this);
		this.listview.setOnScrollListener(this);
		this.listview.setDragableListViewTouchListener(this);
		this.header = (DragableListViewItemExt) findViewById(R.id.header);
		this.header.setSortable(isHeadSortable());
		this.header.setMhandler(uiHandler);
		this.loading = getResources().getString(R.string.panel_loading);
		this.sortOrderIndexes = new int[columnTitles.length];
		for (int i = 0; i < columnTitles.length; i++) {
			this.sortOrderIndexes[i] = -1;
		}
		this.header.setModel(this.model);
		this.header.setValues(columnTitles, this.sortOrderIndexes);
		this.listview.setListHeader(this.header);
	}

	@Override
	public void onRemove() {
		// Once model is null, checkVisibleRange returns early, and buildRequestParams falls back
		// to the first 100 rows.
		if (listview != null) {
			listview.removeDragableListViewTouchListener(this);
		}
		if (model != null) {
			model = null;
		}
		if (simpleListAdapter != null) {
			simpleListAdapter = null;
		}
		InstanceIdPool.unregister(this);
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	public int OnNotifyProcess(String key) {
		return 0;
	}

	@Override
	public void dataSetChanged() {
		// Sends again with the current window, without the -1 id check used in request.
		loadSortOrder();
		ServiceFacade.sendPlainRequest(2249, requestSortId,
				getInstanceId(), buildRequestParams());
		if (simpleListAdapter != null) {
			simpleListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onForeground() {
		// Reads the sector id that BanKuaiGGContainer.gotoFrame writes, defaulting to 7. An id of
		// 8 selects 1296; every other value selects 1279.
		int bankuaiId = SharedPrefs.getInt(this.getContext(),"_sp_hexin_table",
				"zjlx_gg_bankuai_id", 7);
		if (bankuaiId == 7 || bankuaiId == 8) {
			switch (bankuaiId) {
			case 7:
				requestSortId = 1279;
				break;
			case 8:
				requestSortId = 1296;
				break;
			}
		} else {
			requestSortId = 1279;
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	/***
	 * 每个页面必须有1个唯一的instanceId
	 * 
	 * @return
	 */
	public int getInstanceId() {
		// Returns -1 when allocation throws. request() and checkVisibleRange() then send nothing;
		// dataSetChanged() still sends with -1.
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

}
