package unnamed;

import android.app.ProgressDialog;

import com.evtanix.android.component.LianXunProduct;

public class ShowProgressTask implements Runnable {
	final LianXunProduct product;
	final ProgressDialog dialog;

	public ShowProgressTask(LianXunProduct product1, ProgressDialog dialog1) {
		super();
		this.product = product1;
		this.dialog = dialog1;
	}

	@Override
	public void run() {
		dialog.show();
	}

}
