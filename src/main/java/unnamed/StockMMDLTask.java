/*
 * Runnable that asks its StockMMDL owner to refresh its views when run.
 */
package unnamed;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLTask implements Runnable {

    final StockMMDL owner;

    public StockMMDLTask(StockMMDL mmdl) {
        owner = mmdl;
    }

    @Override
    public void run() {
        StockMMDL.refreshViewsOf(owner);
    }
}
