/*
 * When a dialog button is clicked, sends an empty plain request tagged with the DYHCurrencyNBHZ
 * component's instance id; the pressed button makes no difference.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DYHCurrencyNBHZ;

public class CurrencyQueryListener implements DialogInterface.OnClickListener {
    final DYHCurrencyNBHZ currency;

    public CurrencyQueryListener(DYHCurrencyNBHZ currency) {
        this.currency = currency;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.sendPlainRequest(2904, 20007,
                this.currency.getInstanceid(), "");
    }
}
