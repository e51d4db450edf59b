/*
 * Shows a long Toast saying no fund matched the query conditions.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class NoMatchToast implements Runnable {
	final KFSJJKeRenGouJJ page;

	public NoMatchToast(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), "没有查询到符合条件的基金", Toast.LENGTH_LONG).show();
	}
}
