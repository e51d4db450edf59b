/*
 * Runnable that first clears the container's pending-request flag and then triggers its send-order
 * step on the same container.
 */
package unnamed;

import com.evtanix.android.component.StockSDMMAndCJTJContainer;

public class StockContainerRefreshTask implements Runnable {
    final StockSDMMAndCJTJContainer container;
 
    public StockContainerRefreshTask(StockSDMMAndCJTJContainer container) {
        this.container = container;
    }
    
    @Override
    public void run() {
        StockSDMMAndCJTJContainer.setPendingRequest(container, false);
        StockSDMMAndCJTJContainer.triggerSendOrder(container);
    }
    
    
}
