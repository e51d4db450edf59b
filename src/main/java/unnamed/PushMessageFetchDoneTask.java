/*
 * Runnable posted to the page after a forum fetch, whether it succeeded or failed, that makes the
 * page show its initial forum.
 */
package unnamed;

import com.evtanix.android.component.PushMessagePage;

class PushMessageFetchDoneTask implements Runnable {
	final PushMessageFetchTask fetcher;

	PushMessageFetchDoneTask(PushMessageFetchTask fetcher) {
		this.fetcher = fetcher;
	}

	// 消息获取后
	@Override
	public void run() {
		PushMessagePage.showInitialForum(this.fetcher.page);
	}
}
