/*
 * Runnable that hands new GGDdeTableData to the table's adapter and asks the list to redraw; it
 * does nothing when there is no adapter.
 */
package unnamed;

import com.evtanix.android.component.GGDdeTable;

public class GGDdeTableRefresher implements Runnable {
	final GGDdeTable table;
	final GGDdeTableData data;
	
	public GGDdeTableRefresher(GGDdeTable table, GGDdeTableData data) {
		this.table = table;
		this.data = data;
	}
	
	@Override
	public void run() {
		// update content
		if(table.adapter != null) {
			table.adapter.setData(data);
			table.adapter.notifyDataSetChanged();
		}
		
	}
}
