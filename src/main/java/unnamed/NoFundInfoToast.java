/*
 * Shows a long Toast saying there is no fund product information.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class NoFundInfoToast implements Runnable {
	final KFSJJKeRenGouJJ page;

	public NoFundInfoToast(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), "无基金产品信息", Toast.LENGTH_LONG).show();
	}
}
