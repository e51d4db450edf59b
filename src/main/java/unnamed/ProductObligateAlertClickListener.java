/*
 * Positive-button handler for the obligate alert. If the owning task was built with
 * clearOnConfirm, it empties the obligate component's input view; otherwise the click changes
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductObligate;

class ProductObligateAlertClickListener implements DialogInterface.OnClickListener {
   final ProductObligateAlertTask parent;

   ProductObligateAlertClickListener(ProductObligateAlertTask parent) {
      this.parent = parent;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.parent.clearOnConfirm) {
         JhlcCashProductObligate.getInputView(this.parent.obligate).setText("");
      }

   }
}
