/*
 * Adapter over the panel's list of ItemEntry rows, filling four text views of the kfsjj_jzh_item
 * layout from an entry's four strings. Count, item and view all read the same list through
 * KFSJJzh.getItems, so that list must exist before the adapter is queried.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJzh;

public class ItemListAdapter extends BaseAdapter {
	final KFSJJzh panel;

	public ItemListAdapter(KFSJJzh jzh, SpinnerFillTask str) {
		this(jzh);

	}

	private ItemListAdapter(KFSJJzh jzh) {
		super();
		this.panel = jzh;
	}

	@Override
	public int getCount() {
		return KFSJJzh.getItems(panel).size();
	}

	@Override
	public Object getItem(int position) {
		return KFSJJzh.getItems(panel).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the entry if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its texts are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(panel.getContext()).inflate(
					R.layout.kfsjj_jzh_item, null);
		}
		// Views 1, 2, 3 and 5 are used; the first, second, third and fourth strings go to them in
		// that order.
		TextView column1 = (TextView) convertView.findViewById(R.id.kfsjjzh_column_1);
		TextView column2 = (TextView) convertView.findViewById(R.id.kfsjjzh_column_2);
		TextView column3 = (TextView) convertView.findViewById(R.id.kfsjjzh_column_3);
		TextView column5 = (TextView) convertView.findViewById(R.id.kfsjjzh_column_5);
		if (KFSJJzh.getItems(panel) != null) {
			column1.setText(((ItemEntry) KFSJJzh.getItems(panel)
					.get(position)).firstText);
			column2.setText(((ItemEntry) KFSJJzh.getItems(panel)
					.get(position)).secondText);
			column3.setText(((ItemEntry) KFSJJzh.getItems(panel)
					.get(position)).thirdText);
			column5.setText(((ItemEntry) KFSJJzh.getItems(panel)
					.get(position)).fourthText);
		}
		return convertView;
	}
}
