package unnamed;

import android.view.View;

import com.evtanix.android.component.PushMessagePage;

/**
 * Flips the forum title's arrow to "up" while the forum popup is open: the up arrow shows and the
 * down arrow hides (PushMessagePageShowEmptyTask flips it back).
 */
public class PushMessageImageUpTask implements Runnable {
	final PushMessagePage page;

	public PushMessageImageUpTask(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PushMessagePage.getNextArrow(this.page).setVisibility(View.GONE);
		PushMessagePage.getPrevArrow(this.page).setVisibility(View.VISIBLE);
	}
}
