/*
 * Sets the given text on the layout's text view when run, so the update can be posted and applied
 * later.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class TextSetRunnable implements Runnable {
	final WeiTuoStockToBankLayout layout;

	final String text;

	public TextSetRunnable(WeiTuoStockToBankLayout layout, String text) {
		this.layout = layout;
		this.text = text;
	}

	public void run() {
		WeiTuoStockToBankLayout.getTextView(this.layout).setText(text);
	}
}
