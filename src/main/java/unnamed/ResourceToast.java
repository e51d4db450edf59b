package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class ResourceToast implements Runnable {
	final KFSJJKeRenGouJJ page;

	public ResourceToast(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	/**
	 * The toast text comes from a string resource, and the duration is Toast.LENGTH_LONG.
	 */
	public void run() {
		Toast.makeText(page.getContext(),
				this.page.getResources().getString(2131297143), Toast.LENGTH_LONG)
				.show();
	}
}
