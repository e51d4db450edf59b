/*
 * Cancel click listener for a product register dialog whose onClick is empty, so the click runs no
 * code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterCancelListener implements DialogInterface.OnClickListener {
   final JhlcCashProductRegister register;

   public ProductRegisterCancelListener(JhlcCashProductRegister register) {
      this.register = register;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
