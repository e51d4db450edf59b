package unnamed;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

/**
 * Runnable that keeps a string and, when run, writes it into the owner's hint view.
 */
public class WeiTuoBankToStockSetTextTask implements Runnable {
	final WeiTuoBankToStockLayout owner;
	final String text;

	public WeiTuoBankToStockSetTextTask(WeiTuoBankToStockLayout layout, String hint) {
		owner = layout;
		text = hint;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.getHintView(owner).setText(text);
	}
}
