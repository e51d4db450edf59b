/*
 * Request channel that sends a plain request with an empty payload under a pooled instance id and
 * passes each reply to handlePositionTable. Send errors are printed and swallowed.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeStatusCallback implements RequestChannel {
    final MyTradeCaptial trade;

    public TradeStatusCallback(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void receive(CachedItem item) {
        TradeCaptialManager.getInstance().handlePositionTable(item);
    }

    @Override
    public void request() {
        try {
            ServiceFacade.sendPlainRequest(2605, 1808, InstanceIdPool.allocateId(this), "");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
