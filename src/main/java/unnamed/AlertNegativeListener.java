/*
 * Negative-button handler for a modification dialog: clicking it only closes the dialog and leaves
 * the modification component's state untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class AlertNegativeListener implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;

   public AlertNegativeListener(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
