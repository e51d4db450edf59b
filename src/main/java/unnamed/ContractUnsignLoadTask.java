/*
 * Runnable that loads the given cached item into the JhlcContractUnsign component when run, so the
 * load can be posted to a handler or thread.
 */
package unnamed;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignLoadTask implements Runnable {

    final JhlcContractUnsign contractUnsign;
    final CachedItem info;

    public ContractUnsignLoadTask(JhlcContractUnsign contractUnsign,
                                  CachedItem info) {
        this.contractUnsign = contractUnsign;
        this.info = info;
    }

    @Override
    public void run() {
        JhlcContractUnsign.loadItem(contractUnsign, info);
    }

}
