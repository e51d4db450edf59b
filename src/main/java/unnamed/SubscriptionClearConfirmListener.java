/*
 * Confirm handler that sends the subscription request with a body built for the standard request
 * type, then clears the input field and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionClearConfirmListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public SubscriptionClearConfirmListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// getPageId takes the frame id as well as the request type, so the page chosen here
		// depends on the owner's frame.
		ServiceFacade.sendPlainRequest(JhlcProductSubscription.getFrameId(subscription),
                JhlcProductSubscription.getPageId(subscription, JhlcProductSubscription.getFrameId(subscription), JhlcProductSubscription.getRequestType()),
                JhlcProductSubscription.getInstanceId(subscription),
                JhlcProductSubscription.buildRequest(subscription, JhlcProductSubscription.getRequestType()));
		JhlcProductSubscription.getInputView(subscription)
				.setText("");
		dialog.dismiss();
	}
}
