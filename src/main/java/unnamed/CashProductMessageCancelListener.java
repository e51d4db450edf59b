/*
 * Click handler whose effect depends on the request code fixed at construction. Only code 3004
 * acts: it sends request 20227 for the current business type, empties the date and manual inputs
 * and clears the selection flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class CashProductMessageCancelListener implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;
   final int requestCode;

   public CashProductMessageCancelListener(JhlcCashProductModification modification, int requestCode) {
      this.modification = modification;
      this.requestCode = requestCode;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Any other code makes the click a no-op, and in either case the dialog is not dismissed
      // here.
      if(this.requestCode == 3004) {
         RequestDispatcher.request(JhlcCashProductModification.getBusinessType(this.modification), 20227, JhlcCashProductModification.getRequestId(this.modification), "");
         JhlcCashProductModification.getDateEdit(this.modification).setText("");
         JhlcCashProductModification.getManualEdit(this.modification).setText("");
         JhlcCashProductModification.setHasSelection(this.modification, false);
      }

   }
}
