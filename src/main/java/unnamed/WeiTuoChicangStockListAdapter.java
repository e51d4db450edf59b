package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * List model for WeiTuoChicangStockList that starts at row 0. It takes its columns and data from
 * the list once, at construction.
 */
public class WeiTuoChicangStockListAdapter extends BaseListModel {
	final WeiTuoChicangStockList owner;

	public WeiTuoChicangStockListAdapter(WeiTuoChicangStockList list) {
		super(list);
		owner = list;
		startIndex = 0;

		columns = WeiTuoChicangStockList.getStockColumns(list);

		data = WeiTuoChicangStockList.getStockData(list);

	}
}
