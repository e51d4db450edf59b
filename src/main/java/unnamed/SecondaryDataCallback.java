/*
 * Request channel that sends a plain request to the URL from buildXiaocaoshenUrl and hands each
 * reply to handleZjyeXml. A null URL sends nothing, and exceptions from building or sending are
 * printed and the request is dropped.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class SecondaryDataCallback implements RequestChannel {
    final MyTradeCaptial trade;

    public SecondaryDataCallback(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void receive(CachedItem item) {
        TradeCaptialManager.getInstance().handleZjyeXml(item);
    }

    @Override
    public void request() {
        try {
            String url = TradeCaptialManager.getInstance().buildXiaocaoshenUrl();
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
