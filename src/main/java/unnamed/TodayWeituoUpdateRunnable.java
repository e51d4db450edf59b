/*
 * Refreshes the weituo adapter, makes the status view visible, and sets its text to the response
 * message without its last character.
 */
package unnamed;

import com.evtanix.android.component.TodayWeituoCommon;

public class TodayWeituoUpdateRunnable implements Runnable {
    final TodayWeituoCommon common;
    final AlertResponse response;

    public TodayWeituoUpdateRunnable(TodayWeituoCommon common, AlertResponse response) {
        this.common = common;
        this.response = response;
    }

    public void run() {
        TodayWeituoCommon.getAdapter(this.common).notifyDataSetChanged();
        TodayWeituoCommon.getStatusView(this.common).setVisibility(0);
        // Math.max keeps the end index at 0, so an empty message shows as empty; the message must
        // be non-null. Example: "ok." shows as "ok".
        TodayWeituoCommon.getStatusView(this.common).setText(this.response.getMessage().substring(0, Math.max(0, this.response.getMessage().length() - 1)));
    }
}
