/*
 * Second-step confirm handler that sends the subscription request with a body built for the
 * confirm request type, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionSecondConfirmListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public SubscriptionSecondConfirmListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The page id still uses the standard request type; only the body uses
		// getConfirmRequestType, unlike the clear-confirm listener.
		ServiceFacade.sendPlainRequest(JhlcProductSubscription.getFrameId(subscription),
                JhlcProductSubscription.getPageId(subscription, JhlcProductSubscription.getFrameId(subscription), JhlcProductSubscription.getRequestType()),
                JhlcProductSubscription.getInstanceId(subscription),
                JhlcProductSubscription.buildRequest(subscription, JhlcProductSubscription.getConfirmRequestType()));
		dialog.dismiss();
	}
}
