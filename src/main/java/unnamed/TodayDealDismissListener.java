/*
 * When the alert closes, stores the TodayDealCommon request parameter in the session under key
 * 2609. It reaches the common through the alert runnable that created this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TodayDealCommon;

class TodayDealDismissListener implements DialogInterface.OnDismissListener {
    final TodayDealAlertRunnable parent;

    TodayDealDismissListener(TodayDealAlertRunnable parent) {
        this.parent = parent;
    }

    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setValue(2609, TodayDealCommon.getRequestParam(this.parent.common));
    }
}
