/*
 * Shows a column-draggable table of held products that is filled from a fixed two-row model each
 * time the page comes to the foreground. onFinishInflate calls init, which sets the six column
 * titles, creates the model and ProductAdapter, wires the list view and header found by id, and
 * gives the header one sort state per column. loadData fills a new BaseListModel, hands it to the
 * adapter and swaps it in as the current model. It then posts a HoldTableRefreshTask to the
 * handler. onRemove drops the model and adapter references.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import unnamed.BaseListModel;
import unnamed.HoldTableRefreshTask;
import unnamed.PageView;
import unnamed.ProductAdapter;
import unnamed.RuntimeParam;

public class LiCaiProductHoldTable extends ColumnDragableTable implements PageView
{

	private String tag = "LiCaiProductHoldTable";

	/**
	 * One entry per column, each set to -1 by init; it is handed to the header together with
	 * columnTitles, so both must have the same length.
	 */
	private int[] sortStates;

	private String[] columnTitles = null;

	public LiCaiProductHoldTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	public LiCaiProductHoldTable(Context context)
	{
		super(context);
	}

	public int OnNotifyProcess(String action)
	{
		return 0;
	}

	public void init()
	{
		// The title count sizes sortStates, and each row of values and colors in loadData also has
		// six entries to match it.
		columnTitles = new String[] { "理财产品名称", "产品代码", "委托价格", "购回数量（手）", "到期年收益率", "到期时间" };
		this.model = new BaseListModel(this);
		this.simpleListAdapter = new ProductAdapter(this);
		// The list view and header are looked up by id, so init only works once the layout is
		// inflated; onFinishInflate is what calls it.
		listview = (ColumnDragableListView) this.findViewById(R.id.listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) this.findViewById(R.id.header);
		header.setSortable(this.isHeadSortable());
		header.setMhandler(this.handler);

		toast = this.getResources().getString(R.string.hold_toast);
		loading = this.getResources().getString(R.string.hold_loading);
		// With six titles this gives {-1, -1, -1, -1, -1, -1}.
		sortStates = new int[columnTitles.length];
		for (int i = 0; i < columnTitles.length; i++)
		{
			sortStates[i] = -1;
		}

		header.setModel(this.model);
		header.setValues(columnTitles, sortStates);
		listview.setListHeader(header);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{

	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		// init runs after super so that the child views from the layout exist when it looks them
		// up.
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (model != null)
		{
		}
		super.onItemClick(parent, view, position, id);
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onForeground()
	{
		loadData("");
	}

	@Override
	public void onActivity()
	{}

	@Override
	public void onPageFinishInflate()
	{}

	@Override
	public void lock()
	{}
	@Override
	public void unlock()
	{}

	@Override
	public void onBackground()
	{

	}
	private void loadData(String data)
	{
		// The new model is filled completely before the adapter or this.model can see it.
		BaseListModel tempModel = new BaseListModel(this);
		//行数
		int row = 2;
		tempModel.rowCount = row;
		//列数
		int column = 8;
		tempModel.columnCount = column;
		String[][] values = new String[][] { { "证券名称", "600001", "600001", "600001", "600001", "21" }, { "证券名称", "600001", "600001", "600001", "600001", "12" } };

		tempModel.values = values;

		// Holds -1 for each of the six cells in both rows, the same shape as values.
		int[][] colors = new int[][] { { -1, -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1, -1 } };
		tempModel.colors = colors;
		tempModel.titles = columnTitles;

		// The adapter receives the model first and this.model is replaced next; only then is the
		// refresh task posted, so the redraw runs on the handler with both already in place.
		this.simpleListAdapter.setData(tempModel);

		this.model = tempModel;
		//发送刷新消息
		handler.post(new HoldTableRefreshTask(this));
	}

	@Override
	public void onRemove()
	{
		// After this, loadData would fail on the adapter until init runs again.
		if (model != null)
		{
			model = null;
		}
		if (simpleListAdapter != null)
		{
			simpleListAdapter = null;
		}
	}

}
