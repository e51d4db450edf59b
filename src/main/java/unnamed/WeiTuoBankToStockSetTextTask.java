package unnamed;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

/**
 * Sets the owner's hint view to text fixed at construction.
 */
public class WeiTuoBankToStockSetTextTask implements Runnable {
	final WeiTuoBankToStockLayout owner;
	final String text;

	public WeiTuoBankToStockSetTextTask(WeiTuoBankToStockLayout layout, String text2) {
		owner = layout;
		text = text2;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.getHintView(owner).setText(text);
	}
}
