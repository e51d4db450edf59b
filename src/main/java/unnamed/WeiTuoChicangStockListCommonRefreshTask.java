package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Applies new data to the owner and, when any rows were applied, refreshes the list.
 */
public class WeiTuoChicangStockListCommonRefreshTask implements Runnable {
	final WeiTuoChicangStockListCommon owner;
	final DataMessage data;

	public WeiTuoChicangStockListCommonRefreshTask(
			WeiTuoChicangStockListCommon common, DataMessage data2) {
		owner = common;
		data = data2;
	}

	@Override
	public void run() {
		// A result of 0 or less leaves the views and adapter untouched.
		if (WeiTuoChicangStockListCommon.applyData(owner, data) > 0) {

			// 8 is View.GONE and 0 is View.VISIBLE.
			WeiTuoChicangStockListCommon.getEmptyView(owner).setVisibility(8);

			WeiTuoChicangStockListCommon.getListAdapter(owner)
					.notifyDataSetChanged();

			WeiTuoChicangStockListCommon.getEmptyView(owner).setVisibility(0);
		}
	}
}
