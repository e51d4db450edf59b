/*
 * Confirm handler for a redemption. It sends a request to the owner's page, then clears the input
 * field and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionConfirmListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public RedemptionConfirmListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (JhlcProductRedemption.getConfirmType(redemption) == 1) {
			StringBuffer body = new StringBuffer();
			// For confirm type 1, the body carries one control, id 36821, whose value is the
			// option box state: checked gives ctrlcount=1, ctrlid_0=36821, ctrlvalue_0=1 joined by
			// CRLF, and unchecked ends in 0. Every other type sends an empty body.
			body.append("ctrlcount=1\r\nctrlid_0=36821\r\nctrlvalue_0=");
			if (JhlcProductRedemption.getOptionCheckBox(redemption).isChecked()) {
				body.append(1);
			} else {
				body.append(0);
			}
			ServiceFacade.sendPlainRequest(JhlcProductRedemption.getFrameId(redemption),
					JhlcProductRedemption.getPageId(redemption, JhlcProductRedemption.getRequestType()),
					JhlcProductRedemption.getInstanceId(redemption),
					body.toString());
		} else {
			ServiceFacade.sendPlainRequest(JhlcProductRedemption.getFrameId(redemption),
					JhlcProductRedemption.getPageId(redemption, JhlcProductRedemption.getRequestType()),
					JhlcProductRedemption.getInstanceId(redemption),
					"");
		}
		// The input is cleared in both branches, after the request has been sent.
		JhlcProductRedemption.getInputView(redemption).setText("");
		dialog.dismiss();
	}
}
