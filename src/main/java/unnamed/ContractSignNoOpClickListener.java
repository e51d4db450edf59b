/*
 * Dialog click listener that keeps the JhlcContractSign component but performs no action when a
 * button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignNoOpClickListener implements DialogInterface.OnClickListener {

    final JhlcContractSign sign;

    public ContractSignNoOpClickListener(JhlcContractSign sign) {
        this.sign = sign;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
