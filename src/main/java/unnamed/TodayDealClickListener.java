/*
 * Click listener that asks TodayDealCommon to refresh its data on every click; the clicked view is
 * not used.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.TodayDealCommon;

public class TodayDealClickListener implements View.OnClickListener {
    final TodayDealCommon common;

    public TodayDealClickListener(TodayDealCommon common) {
        this.common = common;
    }

    public void onClick(View v) {
        TodayDealCommon.refreshData(this.common);
    }
}
