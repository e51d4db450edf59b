/*
 * Button handler for a JhlcProductRedemption dialog with an empty click body, so the press sends
 * no request and changes no state here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionCloseListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public RedemptionCloseListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
