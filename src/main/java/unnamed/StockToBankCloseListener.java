/*
 * On dismissal of its dialog, sets session state 2621 to 1 however the dialog closed; the layout
 * field is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class StockToBankCloseListener implements DialogInterface.OnDismissListener {
	final WeiTuoStockToBankLayout layout;

	public StockToBankCloseListener(WeiTuoStockToBankLayout layout) {
		this.layout = layout;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		ServiceFacade.getSession().updateState(2621, 1);
	}
}
