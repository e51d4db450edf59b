/*
 * Runnable that hands one GGDdeTableData snapshot to the table's ddeAdapter and redraws it, doing
 * nothing while that adapter is null.
 */
package unnamed;

import com.evtanix.android.component.SelfcodeDDETable;

public class SelfcodeDdeRefreshTask implements Runnable{
	final SelfcodeDDETable table; 
		
	final GGDdeTableData row;
	
	public SelfcodeDdeRefreshTask(SelfcodeDDETable ddeTable,GGDdeTableData desyncdata){
		table = ddeTable;	
		row = desyncdata;
	}
	
	@Override 
	public void run() {
		if(table.ddeAdapter!=null){
			table.ddeAdapter.setData(row);
			table.ddeAdapter.notifyDataSetChanged();
		}
	}
}
