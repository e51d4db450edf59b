/*
 * Adapter that shows the owner's stock data as rows, fetching the list through the owner on every
 * call. Count, item and view each guard against a null or empty list, and item and view also guard
 * against a position past its end. getView inflates the simple row layout when no view is recycled
 * and lets the owner fill it from the row's CtrlValueStore.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

public class WeiTuoChicangStockListCommonAdapter extends BaseAdapter {
	final WeiTuoChicangStockListCommon owner;

	private WeiTuoChicangStockListCommonAdapter(
			WeiTuoChicangStockListCommon common) {
		owner = common;
	}

	public WeiTuoChicangStockListCommonAdapter(
			WeiTuoChicangStockListCommon common,
			WeiTuoChicangStockListCommonRefreshTask task) {
		this(common);
	}

	@Override
	public int getCount() {
		// For example, null or an empty list gives 0, and three rows give 3.
		return WeiTuoChicangStockListCommon.getStockData(owner) != null
				&& WeiTuoChicangStockListCommon.getStockData(owner).size() > 0 ? WeiTuoChicangStockListCommon
				.getStockData(owner).size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list, such as 5 with three rows, returns null instead of
		// throwing.
		return WeiTuoChicangStockListCommon.getStockData(owner) != null
				&& WeiTuoChicangStockListCommon.getStockData(owner).size() > 0
				&& WeiTuoChicangStockListCommon.getStockData(owner).size() > position ? WeiTuoChicangStockListCommon
				.getStockData(owner).get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than the data itself.
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		if (WeiTuoChicangStockListCommon.getStockData(owner) != null
				&& WeiTuoChicangStockListCommon.getStockData(owner).size() > 0
				&& WeiTuoChicangStockListCommon.getStockData(owner).size() > position) {
			// A recycled view is reused as it is, so fillRow must set every field or values from
			// another row remain.
			row = convertView != null ? convertView : LayoutInflater
					.from(owner.getContext()).inflate(
							R.layout.weituo_chicang_simple_list_row, null);
			CtrlValueStore data = (CtrlValueStore) WeiTuoChicangStockListCommon
					.getStockData(owner).get(position);

			WeiTuoChicangStockListCommon.fillRow(owner, row, data);

		} else {
			row = null;
		}

		return row;
	}
}
