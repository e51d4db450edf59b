/*
 * When the popup is dismissed, this resets the container's dropdown indicator to its down image to
 * match the closed state.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.GGDdeContainer;

public class GGDdeContainerDismissListener implements PopupWindow.OnDismissListener {
	final GGDdeContainer container;
	
	public GGDdeContainerDismissListener(GGDdeContainer container) {
		this.container = container;
	}
	
	@Override
	public void onDismiss() {
		GGDdeContainer.getDropdownIndicator(container).setImageDown();
	}

}
