/*
 * Dismiss listener that sets session value 2605 to 1 whenever its dialog closes, where the other
 * close listeners write 0; the screen reference is unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class CloseSecondaryDismissListener implements DialogInterface.OnDismissListener {
    final MyTradeCaptial trade;

    public CloseSecondaryDismissListener(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setSessionValue(2605, 1);
    }
}
