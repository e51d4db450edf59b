/*
 * When the alert closes, stores the TodayWeituoCommon request parameter in the session under key
 * 2610. It reaches the common through the alert runnable that created this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TodayWeituoCommon;

class TodayWeituoDismissListener implements DialogInterface.OnDismissListener {
    final TodayWeituoAlertRunnable parent;

    TodayWeituoDismissListener(TodayWeituoAlertRunnable parent) {
        this.parent = parent;
    }

    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setValue(2610, TodayWeituoCommon.getRequestParam(this.parent.common));
    }
}
