package com.evtanix.android.component;

import unnamed.InstanceIdPool;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * A quote page's request to the quote server: sent under an instance id of the page's own.
 */
final class QuoteRequest {

    private QuoteRequest() {
    }

    /** Sends the request text to the frame and page; nothing is sent when no id is free. */
    static void send(RequestChannel page, int frameId, int pageId, String text) {
        int instanceId;
        try {
            instanceId = InstanceIdPool.allocateId(page);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(frameId, pageId, instanceId, text, true, false);
    }

    /** The request line that names the self-stocks: "stocklist=code|code|...". */
    static String stockList(String[] codes) {
        StringBuilder list = new StringBuilder("stocklist=");
        for (int i = 0; i < codes.length; i++) {
            list.append(i == 0 ? "" : "|").append(codes[i]);
        }
        return list.toString();
    }
}
