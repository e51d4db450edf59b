/*
 * When run, hands a new DdeTableModel to the table's adapter and redraws it. If the table has no
 * adapter yet, running does nothing.
 */
package unnamed;

import com.evtanix.android.component.JiShiDDETable;

public class JiShiDdeRefreshTask implements Runnable {
	final JiShiDDETable table;
	final DdeTableModel row;

	public JiShiDdeRefreshTask(JiShiDDETable table, DdeTableModel row) {
		this.table = table;
		this.row = row;
	}

	@Override
	public void run() {
		if (JiShiDDETable.getAdapter(table) != null) {
			JiShiDDETable.getAdapter(table).setModel(row);
			JiShiDDETable.getAdapter(table).notifyDataSetChanged();
		}
	}
}
