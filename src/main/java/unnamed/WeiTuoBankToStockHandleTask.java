/*
 * Runnable that keeps a received CachedItem and, when run, passes it to the owner's confirm-dialog
 * routine. This lets the dialog be shown on the thread that runs the task.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

public class WeiTuoBankToStockHandleTask implements Runnable {
	final WeiTuoBankToStockLayout owner;
	final CachedItem message;

	public WeiTuoBankToStockHandleTask(WeiTuoBankToStockLayout layout, CachedItem msg) {
		owner = layout;
		message = msg;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.callShowConfirmDialog(owner, message);
	}
}
