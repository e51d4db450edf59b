/*
 * Request channel that sends requestParam as a text request. When a DataMessage reply arrives, it
 * passes the reply to analyseHangqingTable and shuts down the screen's scheduler. Clearing the
 * scheduler reference ends HangqingPollTask's rescheduling loop.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class StopPollCallback implements RequestChannel {
    final MyTradeCaptial trade;
    public String requestParam;

    public StopPollCallback(MyTradeCaptial trade) {
        this.trade = trade;
        // Starts empty; request sends nothing until a caller sets this.
        this.requestParam = "";
    }

    @Override
    public void receive(CachedItem item) {
        // Replies of other types are ignored and leave polling running; errors from shutdown are
        // swallowed.
        if (item instanceof DataMessage) {
            TradeCaptialManager.getInstance().analyseHangqingTable(item);
            if (MyTradeCaptial.getScheduler(this.trade) != null) {
                try {
                    MyTradeCaptial.getScheduler(this.trade).shutdown();
                    MyTradeCaptial.setScheduler(this.trade, null);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void request() {
        if (!"".equals(this.requestParam)) {
            try {
                ServiceFacade.sendTextRequest(2250, 1307, InstanceIdPool.allocateId(this), this.requestParam, true, false);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }
}
