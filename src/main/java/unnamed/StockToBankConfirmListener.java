/*
 * On confirm, sends two plain requests for the layout's current instance id. The first carries the
 * body "reqctrl=6014" under 2623 and 1831, and the second is an empty body under 2621 and 1828.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class StockToBankConfirmListener implements DialogInterface.OnClickListener {
	final WeiTuoStockToBankLayout layout;

	public StockToBankConfirmListener(WeiTuoStockToBankLayout layout) {
		this.layout = layout;
	}

	public void onClick(DialogInterface dialog, int which) {
		String request = new StringBuilder().append("reqctrl=").append(6014).toString();
		int instanceid = layout.getInstanceid();
		ServiceFacade.sendPlainRequest(2623, 1831, instanceid, request);
		int instanceid1 = layout.getInstanceid();
		ServiceFacade.sendPlainRequest(2621, 1828, instanceid1, "");
	}
}
