/*
 * Dismiss listener for a JhlcContractSign dialog; it keeps the component but takes no action when
 * the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignDismissListener implements DialogInterface.OnDismissListener {

    final JhlcContractSign sign;

    public ContractSignDismissListener(JhlcContractSign sign) {
        this.sign = sign;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
