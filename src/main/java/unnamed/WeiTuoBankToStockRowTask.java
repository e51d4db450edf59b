package unnamed;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

/**
 * Runnable that keeps an AlertResponse and, when run, shows its title and message through the
 * owner's alert-dialog routine.
 */
public class WeiTuoBankToStockRowTask implements Runnable {
	final WeiTuoBankToStockLayout owner;
	final AlertResponse row;

	public WeiTuoBankToStockRowTask(WeiTuoBankToStockLayout layout, AlertResponse resp) {
		owner = layout;
		row = resp;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.callShowAlertDialog(owner, row.getTitle(),
				row.getMessage());
	}
}
