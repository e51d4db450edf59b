/*
 * Click handler whose onClick is empty, giving a dialog button with no extra action; the stored
 * layout is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class StockToBankDialogNoopListener implements DialogInterface.OnClickListener {
	final WeiTuoStockToBankLayout layout;

	public StockToBankDialogNoopListener(WeiTuoStockToBankLayout layout) {
		this.layout = layout;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
