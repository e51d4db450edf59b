/*
 * Dismiss listener bound to a product register component. Its onDismiss is empty, so dismissal has
 * no follow-up.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterDismissListener implements DialogInterface.OnDismissListener {
   final JhlcCashProductRegister register;

   public ProductRegisterDismissListener(JhlcCashProductRegister register) {
      this.register = register;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
