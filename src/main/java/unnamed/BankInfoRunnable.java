/*
 * Defers a call that hands a cached item to the stock-to-bank layout's static showInfo, so it can
 * be posted and run later.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class BankInfoRunnable implements Runnable {
	final WeiTuoStockToBankLayout layout;

	final CachedItem info;

	public BankInfoRunnable(WeiTuoStockToBankLayout layout, CachedItem info) {
		this.layout = layout;
		this.info = info;
	}

	public void run() {
		WeiTuoStockToBankLayout.showInfo(this.layout, this.info);
	}
}
