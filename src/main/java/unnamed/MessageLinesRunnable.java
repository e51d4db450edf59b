/*
 * Splits a text on newline characters and passes the lines to the layout's showMessageLines when
 * run; e.g. "a\nb" gives two lines.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class MessageLinesRunnable implements Runnable {
	final WeiTuoStockToBankLayout layout;

	final String text;

	public MessageLinesRunnable(WeiTuoStockToBankLayout layout, String text) {
		this.layout = layout;
		this.text = text;
	}

	public void run() {
		String[] lines = text.split("\n");
		WeiTuoStockToBankLayout.showMessageLines(this.layout, lines);
	}
}
