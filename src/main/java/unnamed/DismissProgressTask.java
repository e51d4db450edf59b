/*
 * Runnable that dismisses the given progress dialog on whichever thread runs it, letting worker
 * threads hand dismissal over.
 */
package unnamed;

import android.app.ProgressDialog;

import com.evtanix.android.component.LianXunProduct;

public class DismissProgressTask implements Runnable {
	final LianXunProduct product;
	final ProgressDialog dialog;

	public DismissProgressTask(LianXunProduct product, ProgressDialog dialog) {
		super();
		this.product = product;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
