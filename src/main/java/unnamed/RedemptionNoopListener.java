/*
 * Dialog button handler for a JhlcProductRedemption whose click body is empty; the press runs no
 * code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionNoopListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public RedemptionNoopListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
