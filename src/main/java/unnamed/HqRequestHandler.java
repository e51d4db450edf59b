/*
 * Receives quote rows for a web page and pushes them into the page as a JavaScript callback call.
 * An instance is built or refreshed through update with a frame id, page id, request text and
 * callback name. request() then takes an id from InstanceIdPool for this object and sends the text
 * request under that id. receive later gets the reply as a CachedItem.
 */
package unnamed;

import com.evtanix.android.component.StockPoolWebClinet;

public class HqRequestHandler implements RequestChannel {

    final StockPoolWebClinet webClient;

    private int frameId;
    private int pageId;
    private String requestBuffer;
    private String callback;
    private int requestId = -1;

    /**
     * Column ids read from each DataMessage, in the order code, zxj, trend sign. receive reads
     * them by index 0, 1 and 2, so the order must stay.
     */
    private final int[] fieldIds = new int[] {
        4,
        10,
        34818
    };

    public HqRequestHandler(StockPoolWebClinet clinet, int frameId, int pageId, String requestBuffer, String callback) {
        webClient = clinet;
        this.frameId = frameId;
        this.pageId = pageId;
        this.requestBuffer = requestBuffer;
        this.callback = callback;
    }

    public void register() {
        InstanceIdPool.unregister(this);
    }

    public void update(int frameId, int pageId, String requestBuffer, String callback) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.requestBuffer = requestBuffer;
        this.callback = callback;
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            DataMessage msg = (DataMessage) item;

            String stockCodes[] = msg.getColumn(fieldIds[0]);
            String zxj[] = msg.getColumn(fieldIds[1]);
            String trendSigns[] = msg.getColumn(fieldIds[2]);
            int count = msg.getCount();

            // A message with no rows sends nothing to the page. The loop assumes each column has
            // at least count entries.
            if (count > 0) {
                StringBuffer buffer = new StringBuffer();
                // Each row adds three values, each followed by "|||". For example, one row A, 1, +
                // gives "A|||1|||+|||".
                for (int i = 0; i < count; i++) {
                    buffer.append(stockCodes[i]).append("|||");
                    buffer.append(zxj[i]).append("|||");
                    buffer.append(trendSigns[i]).append("|||");
                }

                // Cuts the final three characters, so the example above becomes "A|||1|||+".
                String data = buffer.toString().substring(0, buffer.length() - 3);

                StockPoolWebClinet.getBrowser(webClient).loadUrl(
                        "javascript:" + callback + "('" + data + "')");
            }
        }
    }

    @Override
    public void request() {
        try {
            // If no id can be allocated, the trace is printed and nothing is sent. requestId then
            // keeps its previous value.
            requestId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }

        ServiceFacade.sendTextRequest(frameId, pageId, requestId, requestBuffer, true, false);
    }
}
