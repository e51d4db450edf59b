/*
 * Close-button handler for a product register dialog that only dismisses the dialog and leaves the
 * register component unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterCloseListener implements DialogInterface.OnClickListener {
   final JhlcCashProductRegister register;

   public ProductRegisterCloseListener(JhlcCashProductRegister register) {
      this.register = register;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
