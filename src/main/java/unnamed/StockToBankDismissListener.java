/*
 * On dismissal, first sends an empty 2621/1828 request for the layout's instance when the request
 * code is 3012. It then sets session state 2621 to 0 in every case.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class StockToBankDismissListener implements DialogInterface.OnDismissListener {
	final WeiTuoStockToBankLayout layout;

	final int requestCode;

	public StockToBankDismissListener(WeiTuoStockToBankLayout layout, int requestCode) {
		this.layout = layout;
		this.requestCode = requestCode;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		if (requestCode == 3012) {
			int instanceid = layout.getInstanceid();
			ServiceFacade.sendPlainRequest(2621, 1828, instanceid, "");
		}
		ServiceFacade.getSession().updateState(2621, 0);
	}
}
