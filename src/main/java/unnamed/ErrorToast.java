/*
 * Shows the page's stored error message as a long Toast, reading the message when the task runs.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class ErrorToast implements Runnable {
	final KFSJJKeRenGouJJ page;

	public ErrorToast(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(page.getContext(), KFSJJKeRenGouJJ.getErrorMessage(this.page), Toast.LENGTH_LONG)
				.show();
	}
}
