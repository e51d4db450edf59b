/*
 * When the stock dialog closes, stores the owning table's current selection type in session value
 * 2236, reaching the table through the runnable that created the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SelectStockInCommonUseTable;

class StockDialogDismissListener implements DialogInterface.OnDismissListener {
	final StockDialogRunnable runnable;

	StockDialogDismissListener(StockDialogRunnable runnable) {
		this.runnable = runnable;
	}

	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().setSessionValue(
				2236, SelectStockInCommonUseTable.getSelectionType(runnable.owner));
	}
}
