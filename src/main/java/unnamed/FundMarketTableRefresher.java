/*
 * Runnable that gives the table's adapter a new FundMarketTableData and tells the list to redraw,
 * then restores a saved row selection. The saved state lives on the application object and is
 * cleared once applied, so it affects one refresh only. Nothing happens while the table has no
 * adapter.
 */
package unnamed;

import android.widget.AdapterView;

import com.evtanix.android.component.FundMarketTable;
import com.evtanix.plat.android.HexinApplication;

public class FundMarketTableRefresher implements Runnable {
	final FundMarketTable table;
	final FundMarketTableData data;
	
	public FundMarketTableRefresher(FundMarketTable table, FundMarketTableData data) {
		this.table = table;
		this.data = data;
	}
	
	@Override
	public void run() {
		// update content
		if(FundMarketTable.getAdapter(table) != null) {
			FundMarketTable.getAdapter(table).setData(data);
			FundMarketTable.getAdapter(table).notifyDataSetChanged();
			
			// set selection
			ListSelectionState listSelectionState = ((HexinApplication) table.getContext().getApplicationContext()).getTertiaryConfig();
			if(listSelectionState!=null && listSelectionState.row!=AdapterView.INVALID_POSITION) {
				table.setSelection(listSelectionState.row);
				
				// reset last selection state
				((HexinApplication) table.getContext().getApplicationContext()).setTertiaryConfig(null);
			}
		}
		
	}
}
