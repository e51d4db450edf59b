/*
 * Click listener that toggles the drawer unless it is locked. It animates the toggle when the
 * drawer's animate-on-click setting is on, and switches instantly otherwise.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.AndroidSlidingDrawerBase;

public class DrawerToggleListener implements View.OnClickListener {
	
	final AndroidSlidingDrawerBase drawer;

	public DrawerToggleListener(AndroidSlidingDrawerBase drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onClick(View v) {
		if (!AndroidSlidingDrawerBase.isLocked(drawer)) {
			if (AndroidSlidingDrawerBase.isAnimateOnClick(drawer)) {
				drawer.animateToggle();
			} else {
				drawer.toggle();
			}
		}
	}
}
