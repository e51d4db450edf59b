/*
 * Confirm-button handler that sends the content given at construction as a request for the
 * component's current business type. It then clears the amount field unless the type is 3024, and
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class CashProductConfirmListener implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;
   final String content;

   public CashProductConfirmListener(JhlcCashProductModification modification, String content) {
      this.modification = modification;
      this.content = content;
   }

   public void onClick(DialogInterface dialog, int which) {
      // The type code is derived from the business type itself, while the positive alert path
      // derives it from the version.
      RequestDispatcher.request(JhlcCashProductModification.getBusinessType(this.modification), JhlcCashProductModification.getCodeForType(this.modification, JhlcCashProductModification.getBusinessType(this.modification)), JhlcCashProductModification.getRequestId(this.modification), this.content);
      if(JhlcCashProductModification.getBusinessType(this.modification) != 3024) {
         JhlcCashProductModification.getAmountEdit(this.modification).setText("");
      }

      dialog.dismiss();
   }
}
