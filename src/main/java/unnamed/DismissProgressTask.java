package unnamed;

import android.app.ProgressDialog;

import com.evtanix.android.component.LianXunProduct;

public class DismissProgressTask implements Runnable {
	final LianXunProduct product;
	final ProgressDialog dialog;

	public DismissProgressTask(LianXunProduct product1, ProgressDialog dialog1) {
		super();
		product = product1;
		this.dialog = dialog1;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
