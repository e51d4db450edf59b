/*
 * Runnable that brings a MarketOrderNaviBar's views in line with its stored state. The indicator
 * becomes VISIBLE or INVISIBLE according to isIndicatorShown, so its layout space is kept either
 * way. The two label views then get the bar's first and second label text.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MarketOrderNaviBar;

/**
 * 导航条更新
 */
public class UpdateNaviBarTask implements Runnable {
	final MarketOrderNaviBar bar;

	public UpdateNaviBarTask(MarketOrderNaviBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (MarketOrderNaviBar.isIndicatorShown(bar)) {
			MarketOrderNaviBar.getIndicator(bar).setVisibility(View.VISIBLE);
		} else {
			MarketOrderNaviBar.getIndicator(bar).setVisibility(View.INVISIBLE);
		}
		MarketOrderNaviBar.getFirstLabelView(bar).setText(MarketOrderNaviBar.getFirstLabel(bar));
		MarketOrderNaviBar.getSecondLabelView(bar).setText(MarketOrderNaviBar.getSecondLabel(bar));
	}
}
