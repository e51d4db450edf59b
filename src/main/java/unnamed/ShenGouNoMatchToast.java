/*
 * Shows a long Toast saying no fund matched the query conditions, using the page's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouNoMatchToast implements Runnable {
	final KFSJJKeShenGouJJ page;

	public ShenGouNoMatchToast(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), "没有查询到符合条件的基金", Toast.LENGTH_LONG).show();
	}
}
