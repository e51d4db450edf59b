package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.LianXunProduct;

public class ShowToastMessageTask implements Runnable {
	final String message;
	final LianXunProduct product;

	public ShowToastMessageTask(LianXunProduct product1, String s) {
		super();
		this.product = product1;
		this.message = s;
	}

	@Override
	public void run() {
		Toast.makeText(product.getContext(), message, Toast.LENGTH_LONG).show();
	}

}
