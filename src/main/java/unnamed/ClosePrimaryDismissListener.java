/*
 * Dismiss listener that sets session value 2605 to 0 through ServiceFacade whenever its dialog
 * closes; the screen reference it holds is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class ClosePrimaryDismissListener implements DialogInterface.OnDismissListener {
    final MyTradeCaptial trade;

    public ClosePrimaryDismissListener(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setSessionValue(2605, 0);
    }
}
