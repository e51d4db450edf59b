/*
 * Runnable that shows the given progress dialog when run; it pairs with DismissProgressTask so
 * worker threads can hand display over.
 */
package unnamed;

import android.app.ProgressDialog;

import com.evtanix.android.component.LianXunProduct;

public class ShowProgressTask implements Runnable {
	final LianXunProduct product;
	final ProgressDialog dialog;

	public ShowProgressTask(LianXunProduct owner, ProgressDialog progressDialog) {
		super();
		this.product = owner;
		this.dialog = progressDialog;
	}

	@Override
	public void run() {
		dialog.show();
	}

}
