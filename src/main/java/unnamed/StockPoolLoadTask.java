/*
 * Runnable that sends message code 1 to the web client's handler, the code StockPoolWebHandler
 * treats as loading the stock pool page.
 */
package unnamed;

import com.evtanix.android.component.StockPoolWebClinet;

public class StockPoolLoadTask implements Runnable {

    final StockPoolWebClinet webClient;

    public StockPoolLoadTask(StockPoolWebClinet clinet) {
        webClient = clinet;
    }

    @Override
    public void run() {
        webClient.handler.obtainMessage(1).sendToTarget();
    }

}
