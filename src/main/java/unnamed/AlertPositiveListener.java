/*
 * Positive-button handler that acts only for business type 3026: it sends a request built from the
 * component's business type, the type code for the version and the request id, then closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

public class AlertPositiveListener implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;

   public AlertPositiveListener(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void onClick(DialogInterface dialog, int which) {
      // For any other business type the click does nothing and the dialog is not dismissed here.
      if(JhlcCashProductModification.getBusinessType(this.modification) == 3026) {
         RequestDispatcher.request(JhlcCashProductModification.getBusinessType(this.modification), JhlcCashProductModification.getCodeForType(this.modification, JhlcCashProductModification.getVersion()), JhlcCashProductModification.getRequestId(this.modification), "");
         dialog.dismiss();
      }

   }
}
