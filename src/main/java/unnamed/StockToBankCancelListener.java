/*
 * Click handler for the stock-to-bank dialog whose onClick is empty; the stored layout is never
 * read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class StockToBankCancelListener implements DialogInterface.OnClickListener {
	final WeiTuoStockToBankLayout layout;

	public StockToBankCancelListener(WeiTuoStockToBankLayout layout) {
		this.layout = layout;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
