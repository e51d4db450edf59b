/*
 * Dismiss listener attached to the obligate alert dialog. Its onDismiss is empty, so closing
 * triggers nothing.
 */
package unnamed;

import android.content.DialogInterface;

class ProductObligateAlertDismissListener implements DialogInterface.OnDismissListener {
   final ProductObligateAlertTask parent;

   ProductObligateAlertDismissListener(ProductObligateAlertTask parent) {
      this.parent = parent;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
