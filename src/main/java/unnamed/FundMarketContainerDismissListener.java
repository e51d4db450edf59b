/*
 * When the popup closes, this sets the container's dropdown indicator back to its down image, so
 * the arrow matches the closed state.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.FundMarketTableContainer;

public class FundMarketContainerDismissListener implements PopupWindow.OnDismissListener {
	final FundMarketTableContainer container;
	
	public FundMarketContainerDismissListener(FundMarketTableContainer container) {
		this.container = container;
	}
	
	@Override
	public void onDismiss() {
		FundMarketTableContainer.getDropdownIndicator(container).setImageDown();
	}

}
