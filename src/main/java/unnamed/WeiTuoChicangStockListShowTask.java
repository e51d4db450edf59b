package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockList;

/**
 * Runnable that keeps a title and message and, when run, passes them to the list's showMessageFor,
 * so the message can be shown from the running thread.
 */
public class WeiTuoChicangStockListShowTask implements Runnable {
	final WeiTuoChicangStockList list;
	final String title;
	final String message;

	public WeiTuoChicangStockListShowTask(WeiTuoChicangStockList list,
			String title, String message) {
		this.list = list;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		WeiTuoChicangStockList.showMessageFor(list, title, message);
	}
}
