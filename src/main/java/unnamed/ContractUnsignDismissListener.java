/*
 * Dismiss listener for a JhlcContractUnsign dialog; it keeps the component but takes no action
 * when the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignDismissListener implements DialogInterface.OnDismissListener {

    final JhlcContractUnsign unsign;

    public ContractUnsignDismissListener(JhlcContractUnsign unsign) {
        this.unsign = unsign;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
