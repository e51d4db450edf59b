/*
 * Holds a CachedItem and, when run, passes it to JhlcProductRedemption.handleData for its
 * redemption screen; nothing is handled at construction.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionDataTask implements Runnable {
	final JhlcProductRedemption redemption;
    final CachedItem data;

    public RedemptionDataTask(JhlcProductRedemption redemption, CachedItem data) {
        this.redemption = redemption;
        this.data = data;
    }

    @Override
    public void run() {
        JhlcProductRedemption.handleData(redemption, data);
    }
}
