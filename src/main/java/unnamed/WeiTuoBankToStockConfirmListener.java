/*
 * On a dialog click, sends two requests tagged with the owner's instance id: first the 2622/1830
 * request carrying reqctrl=6013, then the 2621/1826 request with empty content.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

public class WeiTuoBankToStockConfirmListener implements
		DialogInterface.OnClickListener {
	final WeiTuoBankToStockLayout owner;

	public WeiTuoBankToStockConfirmListener(
			WeiTuoBankToStockLayout layout) {
		owner = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The body is the single pair reqctrl=6013.
		StringBuilder sb = new StringBuilder();
		String req;
		sb.append("reqctrl=").append(6013);
		req = sb.toString();

		ServiceFacade.sendPlainRequest(2622, 1830, owner
				.getInstanceid(), req);
		ServiceFacade.sendPlainRequest(2621, 1826,
				owner.getInstanceid(), "");

	}
}
