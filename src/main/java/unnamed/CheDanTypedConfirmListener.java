/*
 * Confirm handler that sends a typed request whose page id and body depend on the owner's frame
 * id, and then dismisses the dialog in every case.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanTypedConfirmListener implements DialogInterface.OnClickListener {
	final JhlcProductCheDan owner;
	final String productCode;
	final String bizType;
	final String remark;

	public CheDanTypedConfirmListener(JhlcProductCheDan owner,
                               String productCode, String bizType, String remark) {
		this.owner = owner;
		this.productCode = productCode;
		this.bizType = bizType;
		this.remark = remark;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Frame 3034 sends page 20241 with a body of product code and business type only. Frame
		// 3051 sends page 20262 and adds the remark. Any other frame sends nothing, but the dialog
		// is still dismissed.
		if (JhlcProductCheDan.getFrameId(owner) == 3034) {
			ServiceFacade.sendPlainRequest(JhlcProductCheDan.getFrameId(owner),
                    20241, JhlcProductCheDan.getInstanceId(owner),
                    JhlcProductCheDan.buildRequest(owner, productCode, bizType));
		} else if (JhlcProductCheDan.getFrameId(owner) == 3051) {
			ServiceFacade.sendPlainRequest(JhlcProductCheDan.getFrameId(owner),
                    20262,
                    JhlcProductCheDan.getInstanceId(owner),
                    JhlcProductCheDan.buildRequest(owner, productCode, bizType, remark));
		}
		dialog.dismiss();
	}
}
