/*
 * Runnable that notifies the TodayDealCommon adapter that its data changed, so the grid is redrawn
 * on the thread that runs it.
 */
package unnamed;

import com.evtanix.android.component.TodayDealCommon;

public class TodayDealRefreshRunnable implements Runnable {
    final TodayDealCommon common;

    public TodayDealRefreshRunnable(TodayDealCommon common) {
        this.common = common;
    }

    public void run() {
        TodayDealCommon.getAdapter(this.common).notifyDataSetChanged();
    }
}
