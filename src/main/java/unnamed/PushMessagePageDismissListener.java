/*
 * Popup dismiss listener that calls the page's setImageDown whenever the popup window it is
 * attached to closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.PushMessagePage;

public class PushMessagePageDismissListener implements PopupWindow.OnDismissListener {
	final PushMessagePage page;

	public PushMessagePageDismissListener(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public void onDismiss() {
		page.setImageDown();
	}
}
