/*
 * Dismisses the clicked redemption dialog and does nothing else; the button index passed in is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionDismissListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public RedemptionDismissListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
