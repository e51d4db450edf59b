/*
 * Counterpart of HideFirstNaviTask: when run, it shows the first navigation view and sets the
 * second one GONE, so the second takes no layout space.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MarketOrderNaviBar;

public class ShowFirstNaviTask implements Runnable {
    final MarketOrderNaviBar naviBar;

    /**
     * <br>标题：ShowFirstNaviTask
     * @param v
     */
    public ShowFirstNaviTask(final MarketOrderNaviBar v) {
        naviBar = v;
    }

    public void run() {
        MarketOrderNaviBar.getFirstNaviView(naviBar).setVisibility(View.VISIBLE);
        MarketOrderNaviBar.getSecondNaviView(naviBar).setVisibility(View.GONE);
    }
}
