/*
 * Dialog click listener that keeps the JhlcContractUnsign component but performs no action when
 * any button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignNoOpClickListener implements DialogInterface.OnClickListener {

    final JhlcContractUnsign unsign;

    public ContractUnsignNoOpClickListener(JhlcContractUnsign unsign) {
        this.unsign = unsign;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
