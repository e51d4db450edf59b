/*
 * Shows an alert with the given title and message and one positive button. However the alert is
 * dismissed, TodayDealDismissListener then writes the deal request parameter back to the session.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.TodayDealCommon;

public class TodayDealAlertRunnable implements Runnable {
    final TodayDealCommon common;
    final String message;
    final String title;

    public TodayDealAlertRunnable(TodayDealCommon common, String title, String message) {
        this.common = common;
        this.title = title;
        this.message = message;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.common.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        // A null listener means the button only closes the dialog, and closing it still fires the
        // dismiss listener.
        builder.setPositiveButton(2131296623, null);
        Dialog alert = builder.create();
        alert.setOnDismissListener(new TodayDealDismissListener(this));
        alert.show();
    }
}
