package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Runnable that keeps a title and message and, when run, passes them to showMessageFor on the
 * common list. It does the same work as the non-Alt show task.
 */
public class WeiTuoChicangStockListCommonShowTaskAlt implements Runnable {
	final WeiTuoChicangStockListCommon common;
	final String title;
	final String message;

	public WeiTuoChicangStockListCommonShowTaskAlt(
			WeiTuoChicangStockListCommon common, String title, String message) {
		this.common = common;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		WeiTuoChicangStockListCommon.showMessageFor(common, title, message);
	}
}
