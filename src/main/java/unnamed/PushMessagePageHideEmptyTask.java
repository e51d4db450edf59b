/*
 * Runnable that hides the page's next arrow and shows its previous arrow. It touches views, so it
 * must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PushMessagePage;

public class PushMessagePageHideEmptyTask implements Runnable {
	final PushMessagePage page;

	public PushMessagePageHideEmptyTask(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PushMessagePage.getNextArrow(this.page).setVisibility(View.GONE);
		PushMessagePage.getPrevArrow(this.page).setVisibility(View.VISIBLE);
	}
}
