/*
 * Runnable that gives one SelfcodeTableData snapshot to the table's adapter and redraws it.
 * Nothing happens while SelfcodeTable.getAdapter returns null.
 */
package unnamed;

import com.evtanix.android.component.SelfcodeTable;

public class SelfcodeTableRefreshTask implements Runnable {
	final SelfcodeTable table;
	final SelfcodeTableData row;
	public SelfcodeTableRefreshTask(SelfcodeTable selfcodeTable, SelfcodeTableData data){
		table = selfcodeTable;
		row = data;
	}

	@Override 
	public void run() {		
		if(SelfcodeTable.getAdapter(table)!=null){
			SelfcodeTable.getAdapter(table).setData(row);
			SelfcodeTable.getAdapter(table).notifyDataSetChanged();
		}		
	}
}
