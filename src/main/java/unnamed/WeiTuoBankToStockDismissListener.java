/*
 * When the dialog closes, stores the owner's current tab index as session value 2621. The Alt
 * listener stores the default tab index under the same value.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

public class WeiTuoBankToStockDismissListener implements
		DialogInterface.OnDismissListener {
	final WeiTuoBankToStockLayout owner;

	public WeiTuoBankToStockDismissListener(
			WeiTuoBankToStockLayout layout) {
		owner = layout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().setSessionValue(
				2621,
				WeiTuoBankToStockLayout.getTabIndex(owner));
	}
}
