package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * Runnable that keeps a title and message and, when run, passes them to showMessageFor. It does
 * the same work as the non-Alt show task.
 */
public class WeiTuoChicangStockListShowTaskAlt implements Runnable {
	final WeiTuoChicangStockList list;
	final String title;
	final String message;

	public WeiTuoChicangStockListShowTaskAlt(WeiTuoChicangStockList stockList,
			String titleText, String messageText) {
		list = stockList;
		title = titleText;
		message = messageText;
	}

	@Override
	public void run() {
		WeiTuoChicangStockList.showMessageFor(list, title, message);
	}
}
