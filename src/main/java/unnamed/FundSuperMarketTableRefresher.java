/*
 * Runnable that puts new FundSuperMarketTableData into the table's adapter and asks the list to
 * redraw, then restores a row selection saved on the application object. It clears that state
 * afterwards, so the selection applies to one refresh only. It does nothing while the table lacks
 * an adapter.
 */
package unnamed;

import android.widget.AdapterView;

import com.evtanix.android.component.FundSupetMarketTable;
import com.evtanix.plat.android.HexinApplication;

public class FundSuperMarketTableRefresher implements Runnable {
	final FundSupetMarketTable table;
	final FundSuperMarketTableData data;
	
	public FundSuperMarketTableRefresher(FundSupetMarketTable table, FundSuperMarketTableData data) {
		this.table = table;
		this.data = data;
	}
	
	@Override
	public void run() {
		// update content
		if(FundSupetMarketTable.getAdapter(table) != null) {
			FundSupetMarketTable.getAdapter(table).setData(data);
			FundSupetMarketTable.getAdapter(table).notifyDataSetChanged();
			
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
