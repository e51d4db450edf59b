/*
 * Confirm handler that keeps an order's product code, price, quantity and remark from when the
 * dialog was built, and sends them as one request for the owner screen when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanOrderConfirmListener implements DialogInterface.OnClickListener {
	final JhlcProductCheDan owner;
	final String productCode;
	final String price;
	final String quantity;
	final String remark;

	public CheDanOrderConfirmListener(JhlcProductCheDan owner,
                               String productCode, String price, String quantity, String remark) {
		this.owner = owner;
		this.productCode = productCode;
		this.price = price;
		this.quantity = quantity;
		this.remark = remark;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The page id comes from the owner for the shared request type. The dialog is dismissed
		// only after the send call returns, so a throw leaves it open.
		ServiceFacade.sendPlainRequest(JhlcProductCheDan.getFrameId(owner),
                JhlcProductCheDan.getPageId(owner, JhlcProductCheDan.getRequestType()),
                JhlcProductCheDan.getInstanceId(owner),
                JhlcProductCheDan.buildRequest(owner, productCode, price, quantity, remark));
		dialog.dismiss();
	}
}
