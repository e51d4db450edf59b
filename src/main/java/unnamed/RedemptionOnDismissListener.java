/*
 * Dismiss listener for a redemption dialog whose callback is empty, so closing the dialog in any
 * way runs no extra code.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionOnDismissListener implements
		DialogInterface.OnDismissListener {
	final JhlcProductRedemption redemption;

	public RedemptionOnDismissListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
