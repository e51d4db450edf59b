/*
 * Runnable that shows the nav bar's main view and hides its alternate view; because it touches
 * views, it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FundMarketOrderNaviBar;

public class FundMarketNaviShowMain implements Runnable {
	final FundMarketOrderNaviBar navBar;
	
	public FundMarketNaviShowMain(FundMarketOrderNaviBar navBar) {
		this.navBar = navBar;
	}
	
	@Override
	public void run() {
		FundMarketOrderNaviBar.getMainView(navBar).setVisibility(View.VISIBLE);
		FundMarketOrderNaviBar.getAltView(navBar).setVisibility(View.GONE);
	}
}
