/*
 * Runnable that shows the stored message as a long toast on the product view's context. Toasts
 * need a thread with a Looper, such as the main thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.LianXunProduct;

public class ShowToastMessageTask implements Runnable {
	final String message;
	final LianXunProduct product;

	public ShowToastMessageTask(LianXunProduct product, String message) {
		super();
		this.product = product;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(product.getContext(), message, Toast.LENGTH_LONG).show();
	}

}
