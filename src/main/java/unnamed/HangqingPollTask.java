/*
 * Self-rescheduling poll: each run requests quotes for the stock list query when one exists, then
 * schedules itself again on the screen's scheduler with the screen's period and unit. It stops
 * repeating once the scheduler is null, which StopPollCallback sets after shutting it down.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class HangqingPollTask implements Runnable {
    final MyTradeCaptial trade;

    public HangqingPollTask(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void run() {
        String currentStockPool = TradeCaptialManager.getInstance().buildStockListQuery();
        if (currentStockPool != null) {
            this.trade.requesthangqing(currentStockPool);
        }
        if (MyTradeCaptial.getScheduler(this.trade) != null) {
            // Errors from scheduling are only printed, after which no further run is queued.
            try {
                MyTradeCaptial.getScheduler(this.trade).schedule(this, MyTradeCaptial.getPeriod(this.trade), MyTradeCaptial.getTimeUnit(this.trade));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
