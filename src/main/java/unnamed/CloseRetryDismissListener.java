/*
 * Dismiss listener that sets session value 2605 to 0 whenever its dialog closes, matching
 * ClosePrimaryDismissListener; the screen reference is unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class CloseRetryDismissListener implements DialogInterface.OnDismissListener {
    final MyTradeCaptial trade;

    public CloseRetryDismissListener(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setSessionValue(2605, 0);
    }
}
