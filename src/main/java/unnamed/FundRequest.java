/*
 * Request receiver that sends the plain command "reqctrl=2026" under its inherited handle.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class FundRequest extends RuleReceiver {
    final KFSJJKeRenGouJJ page;

    public FundRequest(KFSJJKeRenGouJJ page) {
        this.page = page;
    }

    public void request() {
        ServiceFacade.sendPlainRequest(2604, 2023, handle, "reqctrl=2026");
    }
}
