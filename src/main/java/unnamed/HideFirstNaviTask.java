/*
 * Swaps the navigation bar's two views when run: the first view is set GONE, so it takes no layout
 * space, and the second view becomes visible.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MarketOrderNaviBar;

public class HideFirstNaviTask implements Runnable {
    final MarketOrderNaviBar naviBar;

    /**
     * <br>标题：HideFirstNaviTask
     * @param v
     */
    public HideFirstNaviTask(final MarketOrderNaviBar v) {
        naviBar = v;
    }

    public void run() {
        MarketOrderNaviBar.getFirstNaviView(naviBar).setVisibility(View.GONE);
        MarketOrderNaviBar.getSecondNaviView(naviBar).setVisibility(View.VISIBLE);
    }
}
