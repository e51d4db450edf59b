/*
 * Dialog button handler that sends a plain request through ServiceFacade with codes 2902 and
 * 20006, the DYHStockToBank instance id and an empty string, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DYHStockToBank;

public class StockToBankClickListener implements DialogInterface.OnClickListener {
   final DYHStockToBank bank;

   public StockToBankClickListener(DYHStockToBank bank) {
      this.bank = bank;
   }

   public void onClick(DialogInterface dialog, int which) {
      ServiceFacade.sendPlainRequest(2902, 20006, DYHStockToBank.getInstanceId(this.bank), "");
      dialog.dismiss();
   }
}
