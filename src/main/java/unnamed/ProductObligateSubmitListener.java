/*
 * Submit-button handler that sends the content given at construction as a request, using the
 * obligate component's function id, function type and market id. It dismisses the dialog only
 * after the request is issued.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductObligate;

public class ProductObligateSubmitListener implements DialogInterface.OnClickListener {
   final JhlcCashProductObligate obligate;
   final String content;

   public ProductObligateSubmitListener(JhlcCashProductObligate obligate, String content) {
      this.obligate = obligate;
      this.content = content;
   }

   public void onClick(DialogInterface dialog, int which) {
      RequestDispatcher.request(JhlcCashProductObligate.getFuncId(this.obligate), JhlcCashProductObligate.getFuncType(this.obligate), JhlcCashProductObligate.getMarketId(this.obligate), this.content);
      dialog.dismiss();
   }
}
