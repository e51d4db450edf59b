/*
 * Dialog button handler for a subscription screen that acts according to a request code fixed when
 * the handler is built.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionCodeListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;
    final int requestCode;

	public SubscriptionCodeListener(JhlcProductSubscription subscription, int requestCode) {
		this.subscription = subscription;
		this.requestCode = requestCode;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Only code 3004 does anything: it sends an empty-body request to the query page and
		// instance. The dialog is not dismissed here for any code.
		if (requestCode == 3004) {
			ServiceFacade.sendPlainRequest(JhlcProductSubscription.getFrameId(subscription),
                    JhlcProductSubscription.getQueryPageId(subscription),
                    JhlcProductSubscription.getQueryInstanceId(subscription),
					"");
		}
	}
}
