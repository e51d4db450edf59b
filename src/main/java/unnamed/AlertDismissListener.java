/*
 * Dismiss listener tied to a cash product modification component. Its onDismiss is empty, so
 * dismissing the dialog triggers no further action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class AlertDismissListener implements DialogInterface.OnDismissListener {
   final JhlcCashProductModification modification;

   public AlertDismissListener(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
