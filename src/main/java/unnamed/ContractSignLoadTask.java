package unnamed;

import com.evtanix.android.component.JhlcContractSign;

/**
 * Shows a contract's text in the contract sign screen's view when run.
 */
public class ContractSignLoadTask implements Runnable {

    final JhlcContractSign sign;
    final String contract;

    public ContractSignLoadTask(JhlcContractSign sign, String contract) {
        this.sign = sign;
        this.contract = contract;
    }

    @Override
    public void run() {
        JhlcContractSign.loadContract(sign, contract);
    }
}
