/*
 * Holds a CachedItem and, when run, passes it to JhlcProductSubscription.handleData for its
 * subscription screen; nothing is handled at construction.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionDataTask implements Runnable {
	final JhlcProductSubscription subscription;
    final CachedItem data;

    public SubscriptionDataTask(JhlcProductSubscription subscription, CachedItem data) {
        this.subscription = subscription;
        this.data = data;
    }

	@Override
	public void run() {
        JhlcProductSubscription.handleData(subscription, data);
	}
}
