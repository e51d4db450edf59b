/*
 * Runnable that shows a long no-valid-data toast and then fills the JhlcContractSign list with the
 * component's empty row data; toasts and view updates must run on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignErrorToastTask implements Runnable {

    final JhlcContractSign sign;

    public ContractSignErrorToastTask(JhlcContractSign sign) {
        this.sign = sign;
    }

    @Override
    public void run() {
        Toast.makeText(sign.getContext(),
                sign.getResources().getString(R.string.str_novaliddata), Toast.LENGTH_LONG)
                .show();
        JhlcContractSign.showRows(sign, JhlcContractSign.getEmptyRowData(sign));
    }

}
