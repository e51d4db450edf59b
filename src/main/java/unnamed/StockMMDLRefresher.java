/*
 * Self-rescheduling Runnable for a StockMMDL. Unless the owner is paused, it sends a text request
 * for the current stock code. It then posts the owner's refresh task again after 8000 ms.
 */
package unnamed;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLRefresher implements Runnable {

    final StockMMDL stockMMDL;

    public StockMMDLRefresher(StockMMDL mmdl) {
        stockMMDL = mmdl;
    }

    @Override
    public void run() {
        // A paused owner returns before re-posting, so the 8-second cycle stops until something
        // posts the task again.
        if (StockMMDL.isPaused(stockMMDL)) {
            return;
        }

        if (StockMMDL.getStockInfo(stockMMDL) != null) {
            String code = StockMMDL.getStockInfo(stockMMDL).stockCode;

            // A missing or empty code skips the request, but the next run is still scheduled.
            if (code != null && !"".equals(code)) {
                int frameId = 2205;
                int pageId = 1276;
                String request = "\r\nstockcode=" + code;

                int sessionId = StockMMDL.getSessionIdOf(stockMMDL);
                ServiceFacade.sendTextRequest(frameId, pageId, sessionId, request, true,
                        false);
            }
        }

        StockMMDL.getHandler(stockMMDL).postDelayed(StockMMDL.getRefreshTask(stockMMDL),
                8000L);
    }
}
