/*
 * Shows a long Toast saying there is no fund product information, using the page's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouFundInfoToast implements Runnable {
	final KFSJJKeShenGouJJ page;

	public ShenGouFundInfoToast(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), "无基金产品信息", Toast.LENGTH_LONG).show();
	}
}
