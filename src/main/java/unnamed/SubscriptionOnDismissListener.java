/*
 * Dismiss listener for a subscription dialog whose callback is empty, so closing the dialog runs
 * no extra code.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionOnDismissListener implements DialogInterface.OnDismissListener {
	final JhlcProductSubscription subscription;

	public SubscriptionOnDismissListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
