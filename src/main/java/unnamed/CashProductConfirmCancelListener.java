/*
 * Cancel-button handler for a confirmation dialog on a modification component. Clicking only
 * dismisses the dialog, so no request is sent and the input is kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class CashProductConfirmCancelListener implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;

   public CashProductConfirmCancelListener(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
