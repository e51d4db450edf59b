package unnamed;

import android.view.View;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Applies a data message to the owner. When applyData returns more than zero, it sets the empty
 * view's visibility and tells the list adapter to redraw.
 */
public class WeiTuoChicangStockListCommonRefreshTask implements Runnable {
	final WeiTuoChicangStockListCommon owner;
	final DataMessage data;

	public WeiTuoChicangStockListCommonRefreshTask(
			WeiTuoChicangStockListCommon common, DataMessage message) {
		owner = common;
		data = message;
	}

	@Override
	public void run() {
		// applyData runs even when it returns 0 or less, so the owner's data may change with no
		// redraw or visibility change.
		if (WeiTuoChicangStockListCommon.applyData(owner, data) > 0) {

			WeiTuoChicangStockListCommon.getEmptyView(owner).setVisibility(View.GONE);

			WeiTuoChicangStockListCommon.getListAdapter(owner)
					.notifyDataSetChanged();

			WeiTuoChicangStockListCommon.getEmptyView(owner).setVisibility(View.VISIBLE);
		}
	}
}
