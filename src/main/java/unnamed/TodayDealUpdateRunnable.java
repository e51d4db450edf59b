/*
 * Refreshes the deal adapter, makes the status view visible, and shows the response message in it
 * without its last character.
 */
package unnamed;

import com.evtanix.android.component.TodayDealCommon;

public class TodayDealUpdateRunnable implements Runnable {
    final TodayDealCommon common;
    final AlertResponse response;

    public TodayDealUpdateRunnable(TodayDealCommon common, AlertResponse response) {
        this.common = common;
        this.response = response;
    }

    public void run() {
        TodayDealCommon.getAdapter(this.common).notifyDataSetChanged();
        TodayDealCommon.getStatusView(this.common).setVisibility(0);
        // A null or empty message leaves the status text as it was, but the view is still shown.
        // Example: "done." shows as "done".
        if (!(this.response.getMessage() == null || "".equals(this.response.getMessage()))) {
            TodayDealCommon.getStatusView(this.common).setText(this.response.getMessage().substring(0, this.response.getMessage().length() - 1));
        }
    }
}
