/*
 * Runnable that asks the page's list adapter to redraw its rows, and does nothing while the page
 * has no adapter.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class AdapterNotifier implements Runnable {
	final KFSJJKeRenGouJJ page;

	public AdapterNotifier(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public void run() {
		if (this.page.simpleListAdapter != null)
			this.page.simpleListAdapter.notifyDataSetChanged();
	}
}
