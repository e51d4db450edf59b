package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * Installs the header on the owner's list view. It binds the adapter model, sets the column values
 * with the current sort state and attaches the header, then refreshes the simple list adapter if
 * one exists.
 */
public class WeiTuoChicangStockListHeaderTask implements Runnable {
	final WeiTuoChicangStockList list;
	final WeiTuoChicangStockListAdapter model;

	final String[] values;

	public WeiTuoChicangStockListHeaderTask(WeiTuoChicangStockList stockList,
			WeiTuoChicangStockListAdapter adapter, String[] headerValues) {
		list = stockList;
		model = adapter;
		values = headerValues;
	}

	@Override
	public void run() {
		list.header.setModel(model);
		list.header.setValues(values,
				WeiTuoChicangStockList.getSortState(list));
		list.listview.setListHeader(list.header);
		// simpleListAdapter may be null, and the refresh is skipped in that case.
		if (list.simpleListAdapter != null)
			list.simpleListAdapter.notifyDataSetChanged();
	}
}
