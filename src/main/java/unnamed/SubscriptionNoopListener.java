/*
 * Dialog button handler for a JhlcProductSubscription whose click body is empty; the press runs no
 * code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionNoopListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public SubscriptionNoopListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}
