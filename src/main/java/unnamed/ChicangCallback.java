/*
 * Request channel that picks one of four URL builders by its type code and sends the request
 * through ServiceFacade under an id from InstanceIdPool. Each reply goes to
 * TradeCaptialManager.handleResponse together with the same type. The type is fixed at
 * construction, so one instance stands for one kind of request. receive releases the pooled id
 * only after the reply has been handed over.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class ChicangCallback implements RequestChannel {
    final MyTradeCaptial trade;
    /**
     * Request kind: 0, 1, 2 or 3 each select a URL builder; any other value leaves the URL null,
     * so request sends nothing.
     */
    int type;

    public ChicangCallback(MyTradeCaptial trade, int type) {
        this.trade = trade;
        this.type = -1;
        this.type = type;
    }

    @Override
    public void receive(CachedItem item) {
        // Passing the type lets handleResponse tell which kind of request produced this item.
        TradeCaptialManager.getInstance().handleResponse(item, this.type);
        InstanceIdPool.unregister(this);
    }

    @Override
    public void request() {
        String url = null;
        try {
            switch (this.type) {
                case 0:
                    url = TradeCaptialManager.getInstance().buildPostUrl();
                    break;
                case 1:
                    url = TradeCaptialManager.getInstance().buildGetUrl();
                    break;
                case 2:
                    url = TradeCaptialManager.getInstance().buildDeleteUrl(false);
                    break;
                case 3:
                    url = TradeCaptialManager.getInstance().buildRealPostUrl();
                    break;
            }
            // An id is allocated only when a URL exists, so a null URL never takes a slot in the
            // pool.
            if (url != null) {
                int instanceId = InstanceIdPool.allocateId(this);
                // Types 0 and 3 go out as text requests; type 1 falls through to the plain request
                // below.
                if (this.type == 0) {
                    ServiceFacade.sendTextRequest(2254, 1310, instanceId, url, true, false);
                } else if (this.type == 3) {
                    ServiceFacade.sendTextRequest(2254, 1310, instanceId, url, true, false);
                } else if (this.type == 2) {
                    // The pending flag is set before anything is sent. Up to two delete requests
                    // then go out under the same instance id, and the second is sent only when
                    // buildDeleteUrl(true) yields a URL.
                    TradeCaptialManager.getInstance().deletePending = true;
                    ServiceFacade.sendTextRequest(2254, 1310, instanceId, url, true, false);
                    String url2 = TradeCaptialManager.getInstance().buildDeleteUrl(true);
                    if (url2 != null) {
                        ServiceFacade.sendTextRequest(2254, 1310, instanceId, url2, true, false);
                    }
                } else {
                    ServiceFacade.sendPlainRequest(2254, 1310, instanceId, url);
                }
            } else if (this.type == 1) {
                this.trade.notifyGotoChicangShouye();
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
