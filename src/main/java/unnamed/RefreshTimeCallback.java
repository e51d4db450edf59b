/*
 * Request channel that sends a plain request to the URL from buildChichangRequest. On reply, it
 * passes the item to handleQuoteList and then saves the current time in milliseconds, as a string,
 * through saveRequestTime. The time is stored after the reply is handled, not when the request is
 * sent.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

import java.util.Date;

public class RefreshTimeCallback implements RequestChannel {
    final MyTradeCaptial trade;

    public RefreshTimeCallback(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void receive(CachedItem item) {
        TradeCaptialManager.getInstance().handleQuoteList(item);
        TradeCaptialManager.getInstance().saveRequestTime(MyTradeCaptial.getAppContext(this.trade), "" + new Date().getTime());
    }

    @Override
    public void request() {
        try {
            // No request is sent when the builder returns null; building and send errors are
            // printed and swallowed.
            String url = TradeCaptialManager.getInstance().buildChichangRequest();
            if (url != null && url != null) {
                ServiceFacade.sendPlainRequest(2254, 1310, InstanceIdPool.allocateId(this), url);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
