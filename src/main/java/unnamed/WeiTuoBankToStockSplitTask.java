package unnamed;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

/**
 * Splits the text on newlines and passes the pieces to the owner's spinner setter. For example,
 * "a\nb" gives two items, while "a\n" gives one because trailing empty pieces are dropped.
 */
public class WeiTuoBankToStockSplitTask implements Runnable {
	final WeiTuoBankToStockLayout owner;
	final String text;

	public WeiTuoBankToStockSplitTask(WeiTuoBankToStockLayout layout, String splitText) {
		owner = layout;
		text = splitText;
	}

	@Override
	public void run() {
		String[] links = text.split("\n");

		WeiTuoBankToStockLayout.callSetSpinnerItems(owner, links);
	}
}
