/*
 * Runnable that writes the given text into the nav bar's value view and then shows or hides the
 * indicator. Hiding uses INVISIBLE rather than GONE, so the indicator keeps its space and the
 * layout does not shift.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FundMarketOrderNaviBar;

public class FundMarketNaviTextUpdater implements Runnable {
	final FundMarketOrderNaviBar navBar;
	final boolean visible;
	final String text;
	
	public FundMarketNaviTextUpdater(FundMarketOrderNaviBar navBar, String text, boolean visible) {
		this.navBar = navBar;
		this.text = text;
		this.visible = visible;
	}
	
	@Override
	public void run() {
		FundMarketOrderNaviBar.getValueView(navBar).setText(text);
		if(visible) {
			FundMarketOrderNaviBar.getIndicatorView(navBar).setVisibility(View.VISIBLE);
		} else {
			FundMarketOrderNaviBar.getIndicatorView(navBar).setVisibility(View.INVISIBLE);
		}
	}

}
