package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ChicangSetTable;
import com.evtanix.android.component.ChicangSettingItemView;
import com.evtanix.plat.android.R;

/**
 * The rows of the holding setting table: one TableRow per stock (name, code, stop-loss price
 * and the share of money), in the table's order. A row's check mark follows the table's
 * checked positions; a tap on it goes to the table.
 */
public class ChicangSetAdapter extends BaseAdapter {

	final ChicangSetTable table;

	public ChicangSetAdapter(ChicangSetTable table) {
		this.table = table;
	}

	@Override
	public int getCount() {
		return ChicangSetTable.getItems(table).size();
	}

	@Override
	public Object getItem(int position) {
		return ChicangSetTable.getItems(table).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChicangSettingItemView view = (ChicangSettingItemView) convertView;
		if (view == null) {
			view = (ChicangSettingItemView) LayoutInflater.from(table.getContext())
					.inflate(R.layout.chicang_setting_item, parent, false);
			view.findViewById(R.id.clickView).setOnClickListener(table);
		}
		TableRow row = (TableRow) getItem(position);
		view.updateModel(row);
		((TextView) view.findViewById(R.id.stockcode_tv)).setText(row == null ? "" : row.label);
		((TextView) view.findViewById(R.id.zqdm)).setText(row == null ? "" : row.key);
		((EditText) view.findViewById(R.id.zhisun)).setText(row == null ? "" : row.threshold);
		((EditText) view.findViewById(R.id.zijin)).setText(row == null ? "" : row.ratio);
		view.setChecked(table.isItemChecked(position));
		return view;
	}

	/** Moves a row, as the table's drag and drop asks. */
	public void moveItem(int from, int to) {
		Object row = ChicangSetTable.getItems(table).remove(from);
		ChicangSetTable.getItems(table).add(to, row);
		notifyDataSetChanged();
	}

	/** Adds a stock's row at the end. */
	public void addItem(TableRow row) {
		ChicangSetTable.getItems(table).add(row);
		notifyDataSetChanged();
	}
}
