package unnamed;

import android.view.View;

import com.evtanix.android.component.AddTech;

/**
 * The icon of one row of the add-indicator list: takes that indicator off the list of hidden
 * ones and puts it first among the shown ones, as a click on the row does.
 */
public class RowClickListener implements View.OnClickListener {

	final AddTechAdapter adapter;

	private int position;

	public RowClickListener(AddTechAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String key = (String) AddTech.getDisplayList(adapter.tech).remove(position);
		AddTech.getSecondaryKeys(adapter.tech).remove(key);
		AddTech.getOrderedKeys(adapter.tech).addFirst(key);
		adapter.notifyDataSetChanged();
	}
}
