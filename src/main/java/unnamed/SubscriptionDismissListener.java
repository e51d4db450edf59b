/*
 * Dismisses the clicked subscription dialog and does nothing else; the button id passed in is
 * ignored by the handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionDismissListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public SubscriptionDismissListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
