/*
 * Runnable that notifies the TodayWeituoCommon adapter that its data changed, so its list is
 * redrawn on the thread that runs it.
 */
package unnamed;

import com.evtanix.android.component.TodayWeituoCommon;

public class TodayWeituoCommonRefreshRunnable implements Runnable {
    final TodayWeituoCommon common;

    public TodayWeituoCommonRefreshRunnable(TodayWeituoCommon common) {
        this.common = common;
    }

    public void run() {
        TodayWeituoCommon.getAdapter(this.common).notifyDataSetChanged();
    }
}
