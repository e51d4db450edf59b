/*
 * Dialog click listener that holds the table; its onClick takes no action for any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.FundMarketTable;

public class FundMarketTableDialogListener implements DialogInterface.OnClickListener {
	final FundMarketTable table;
	
	public FundMarketTableDialogListener(FundMarketTable table) {
		this.table = table;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
