/*
 * Close-button handler for an obligate dialog: clicking only dismisses the dialog, with no request
 * sent and no component state changed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductObligate;

public class ProductObligateCloseListener implements DialogInterface.OnClickListener {
   final JhlcCashProductObligate obligate;

   public ProductObligateCloseListener(JhlcCashProductObligate obligate) {
      this.obligate = obligate;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
