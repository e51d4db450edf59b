/*
 * Click listener for a product register dialog whose onClick does nothing, whichever button index
 * arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterNoOpClickListener implements DialogInterface.OnClickListener {
   final JhlcCashProductRegister register;

   public ProductRegisterNoOpClickListener(JhlcCashProductRegister register) {
      this.register = register;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
