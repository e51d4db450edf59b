/*
 * Shows the page's stored error message as a long Toast, reading the message when the task runs.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouErrorToast implements Runnable {
	final KFSJJKeShenGouJJ page;

	public ShenGouErrorToast(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), KFSJJKeShenGouJJ.getErrorMessage(page), Toast.LENGTH_LONG).show();
	}
}
