package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Shows a message through the common list, using two strings fixed at construction.
 */
public class WeiTuoChicangStockListCommonShowTaskAlt implements Runnable {
	final WeiTuoChicangStockListCommon common;
	final String first;
	final String second;

	public WeiTuoChicangStockListCommonShowTaskAlt(
			WeiTuoChicangStockListCommon common2, String text, String text2) {
		common = common2;
		first = text;
		second = text2;
	}

	@Override
	public void run() {
		WeiTuoChicangStockListCommon.showMessageFor(common, first, second);
	}
}
