/*
 * On confirmation, moves the DYHCurrencyNBHZ component into state 2, sends an empty plain request
 * with its instance id, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DYHCurrencyNBHZ;

public class CurrencyConfirmListener implements DialogInterface.OnClickListener {
    final DYHCurrencyNBHZ currency;

    public CurrencyConfirmListener(DYHCurrencyNBHZ currency) {
        this.currency = currency;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The state is set before the request goes out, so code reached by the send already sees
        // state 2.
        DYHCurrencyNBHZ.setState(this.currency, 2);
        AppHelper.sendPlainRequest(2904, 20009,
                DYHCurrencyNBHZ.getInstanceIdOf(this.currency), "");
        dialog.dismiss();
    }
}
