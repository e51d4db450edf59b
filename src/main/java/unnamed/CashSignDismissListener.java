/*
 * Dismiss listener bound to a cash sign component. Its onDismiss is empty, so dismissal causes no
 * follow-up.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignDismissListener implements DialogInterface.OnDismissListener {
   final JhlcCashSign sign;

   public CashSignDismissListener(JhlcCashSign sign) {
      this.sign = sign;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
