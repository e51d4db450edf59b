/*
 * When run, reads caption, text and id from an AlertResponse and passes them to the layout's
 * static showAlert; the values are read at run time, not at construction.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class TradeRecordRunnable implements Runnable {
	final WeiTuoStockToBankLayout layout;

	final AlertResponse record;

	public TradeRecordRunnable(WeiTuoStockToBankLayout layout, AlertResponse record) {
		this.layout = layout;
		this.record = record;
	}

	public void run() {
		WeiTuoStockToBankLayout.showAlert(this.layout, this.record.getCaption(), this.record.getText(),
				this.record.getId());
	}
}
