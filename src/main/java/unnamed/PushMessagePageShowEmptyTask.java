/*
 * Runnable that shows the page's next arrow and hides its previous arrow, the reverse of
 * PushMessagePageHideEmptyTask. It must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PushMessagePage;

public class PushMessagePageShowEmptyTask implements Runnable {
	final PushMessagePage page;

	public PushMessagePageShowEmptyTask(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PushMessagePage.getNextArrow(this.page).setVisibility(View.VISIBLE);
		PushMessagePage.getPrevArrow(this.page).setVisibility(View.GONE);
	}
}
