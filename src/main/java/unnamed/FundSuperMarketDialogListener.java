/*
 * Dialog click listener that keeps the table reference; its onClick does nothing for any button
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.FundSupetMarketTable;

public class FundSuperMarketDialogListener implements DialogInterface.OnClickListener {
	final FundSupetMarketTable table;
	
	public FundSuperMarketDialogListener(FundSupetMarketTable table) {
		this.table = table;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
