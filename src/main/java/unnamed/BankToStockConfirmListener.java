/*
 * Sends an empty plain request tagged with the DYHBankToStock component's instance id when the
 * dialog is clicked, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DYHBankToStock;

public class BankToStockConfirmListener implements DialogInterface.OnClickListener {
    final DYHBankToStock stock;

    public BankToStockConfirmListener(DYHBankToStock stock) {
        this.stock = stock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so every button sends this same request.
        AppHelper.sendPlainRequest(2902, 20002, DYHBankToStock.getInstanceIdOf(this.stock), "");
        dialog.dismiss();
    }
}
