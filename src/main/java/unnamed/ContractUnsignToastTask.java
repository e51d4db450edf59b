/*
 * Runnable that shows a long no-valid-data toast in the JhlcContractUnsign context; unlike the
 * sign version, it leaves the list contents untouched.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignToastTask implements Runnable {

    final JhlcContractUnsign unsign;

    public ContractUnsignToastTask(JhlcContractUnsign unsign) {
        this.unsign = unsign;
    }

    @Override
    public void run() {
        Toast.makeText(unsign.getContext(),
                unsign.getResources().getString(R.string.str_novaliddata), Toast.LENGTH_LONG)
                .show();
    }

}
