/*
 * Click handler for a modification alert whose onClick is empty: it neither dismisses the dialog
 * itself nor changes the modification component.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class CashProductAlertOkListener implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;

   public CashProductAlertOkListener(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
