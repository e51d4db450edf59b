/*
 * Dialog click listener for a cash sign whose onClick is empty, so a click runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignNoOpClickListener implements DialogInterface.OnClickListener {
   final JhlcCashSign sign;

   public CashSignNoOpClickListener(JhlcCashSign sign) {
      this.sign = sign;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
