/*
 * Shows a long Toast saying there is no fund product information, using the page's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class FundInfoMissingToast implements Runnable {
	final KFSJJKeRenGouJJ page;

	public FundInfoMissingToast(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), "无基金产品信息", Toast.LENGTH_LONG).show();
	}
}
