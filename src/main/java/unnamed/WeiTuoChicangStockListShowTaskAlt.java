package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * Shows a message through the list, using two strings fixed at construction.
 */
public class WeiTuoChicangStockListShowTaskAlt implements Runnable {
	final WeiTuoChicangStockList list;
	final String first;
	final String second;

	public WeiTuoChicangStockListShowTaskAlt(WeiTuoChicangStockList list2,
			String text, String text2) {
		list = list2;
		first = text;
		second = text2;
	}

	@Override
	public void run() {
		WeiTuoChicangStockList.showMessageFor(list, first, second);
	}
}
