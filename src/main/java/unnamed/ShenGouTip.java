/*
 * Shows a string resource in a CustomToast with arguments 4000 and 1, using the page's context.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouTip implements Runnable {
	final KFSJJKeShenGouJJ page;

	public ShenGouTip(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	public void run() {
		CustomToast
				.makeText(
						page.getContext(),
						this.page.getContext().getResources()
								.getString(2131296674), 4000, 1)
				.show();
	}
}
