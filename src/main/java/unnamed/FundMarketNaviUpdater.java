/*
 * Runnable that copies the nav bar's stored state into its views. The indicator flag sets the
 * indicator's visibility, then the stored label and value strings go into their text views. A
 * hidden indicator is INVISIBLE, so it keeps its slot.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FundMarketOrderNaviBar;

public class FundMarketNaviUpdater implements Runnable {
	final FundMarketOrderNaviBar navBar;
	
	public FundMarketNaviUpdater(FundMarketOrderNaviBar navBar) {
		this.navBar = navBar;
	}
	
	@Override
	public void run() {
		if(FundMarketOrderNaviBar.isIndicatorVisible(navBar)) {
			FundMarketOrderNaviBar.getIndicatorView(navBar).setVisibility(View.VISIBLE);
		} else {
			FundMarketOrderNaviBar.getIndicatorView(navBar).setVisibility(View.INVISIBLE);
		}
		
		FundMarketOrderNaviBar.getLabelView(navBar).setText(FundMarketOrderNaviBar.getLabelText(navBar));
		
		FundMarketOrderNaviBar.getValueView(navBar).setText(FundMarketOrderNaviBar.getValueText(navBar));
	}
}
