/*
 * Shows a long Toast saying there is no fund product information.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouNoFundToast implements Runnable {
	final KFSJJKeShenGouJJ page;

	public ShenGouNoFundToast(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), "无基金产品信息", Toast.LENGTH_LONG).show();
	}
}
