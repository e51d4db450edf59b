/*
 * Runnable that writes the owner's current buyable share count into its count view as "可买N股"; run
 * it on the UI thread.
 */
package unnamed;

import com.evtanix.android.component.XinguShengou;

class BuyCountUpdater implements Runnable {
	final PriceChangeRequestClient task;
	
	BuyCountUpdater(PriceChangeRequestClient o) {
		task = o;
	}
	
	@Override
	public void run() {
		XinguShengou.getBuyableCountView(task.owner).setText("可买" + XinguShengou.getBuyableCount(task.owner) + "股");
	}
}
