/*
 * Runnable that makes the page show its initial forum, the same step PushMessageFetchDoneTask
 * takes.
 */
package unnamed;

import com.evtanix.android.component.PushMessagePage;

public class PushMessagePageRefreshTask implements Runnable {
	final PushMessagePage page;

	public PushMessagePageRefreshTask(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PushMessagePage.showInitialForum(this.page);
	}
}
