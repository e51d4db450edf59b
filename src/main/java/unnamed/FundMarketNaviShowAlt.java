/*
 * Runnable that hides the nav bar's main view and shows its alternate view; because it touches
 * views, it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FundMarketOrderNaviBar;

public class FundMarketNaviShowAlt implements Runnable {
	final FundMarketOrderNaviBar navBar;
	
	public FundMarketNaviShowAlt(FundMarketOrderNaviBar navBar) {
		this.navBar = navBar;
	}
	
	@Override
	public void run() {
		FundMarketOrderNaviBar.getMainView(navBar).setVisibility(View.GONE);
		FundMarketOrderNaviBar.getAltView(navBar).setVisibility(View.VISIBLE);
	}
}
