/*
 * Runnable that shows a long toast with the page's load-failure string. It builds a toast, so it
 * must run on a thread with a Looper, such as the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.RePurChaseAllPage;

public class RePurChaseAllToastTask implements Runnable {
	final RePurChaseAllPage page;

	public RePurChaseAllToastTask(RePurChaseAllPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(this.page.getContext(),
				this.page.getResources().getString(R.string.refinanced_load_failure),
				Toast.LENGTH_LONG).show();
	}
}
