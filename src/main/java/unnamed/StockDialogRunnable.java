/*
 * Builds and shows an alert dialog whose context, title and message come from the owning table,
 * attaching a listener that records the selection type when it closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.SelectStockInCommonUseTable;

public class StockDialogRunnable implements Runnable {
	final SelectStockInCommonUseTable owner;

	public StockDialogRunnable(SelectStockInCommonUseTable owner) {
		this.owner = owner;
	}

	public void run() {
		// Android dialogs must be built and shown on a Looper thread, normally the UI thread, so
		// this runnable has to run there.
		Dialog dialog = new AlertDialog.Builder(SelectStockInCommonUseTable.getDialogContext(owner)).setTitle(
				SelectStockInCommonUseTable.getDialogTitle(owner)).setMessage(
				SelectStockInCommonUseTable.getDialogMessage(owner)).create();
		dialog.setOnDismissListener(new StockDialogDismissListener(this));
		dialog.show();

	}
}
