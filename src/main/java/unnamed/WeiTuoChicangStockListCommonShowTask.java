package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Runnable that keeps two strings and, when run, passes them in order to the owner's
 * showMessageFor, so the message can be shown from the thread that runs it.
 */
public class WeiTuoChicangStockListCommonShowTask implements Runnable {
	final WeiTuoChicangStockListCommon common;
	final String first;
	final String second;

	public WeiTuoChicangStockListCommonShowTask(
			WeiTuoChicangStockListCommon page, String text, String secondText) {
		common = page;
		first = text;
		second = secondText;
	}

	@Override
	public void run() {
		WeiTuoChicangStockListCommon.showMessageFor(common, first, second);
	}
}
