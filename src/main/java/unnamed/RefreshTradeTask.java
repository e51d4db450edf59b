/*
 * Runnable that sends a ShowFrameRequest with arguments 0 and 2252, the same request
 * DeleteSiteConfirmListener sends after deleting the site.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class RefreshTradeTask implements Runnable {
    final MyTradeCaptial trade;

    public RefreshTradeTask(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void run() {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2252));
    }
}
