/*
 * Dialog button listener that empties the owner's five input fields by setting each to an empty
 * string: code, name, price, second code and second amount.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

public class WeiTuoBankToStockClearListener implements
		DialogInterface.OnClickListener {
	final WeiTuoBankToStockLayout owner;

	public WeiTuoBankToStockClearListener(
			WeiTuoBankToStockLayout layout) {
		owner = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Each getter must return a non-null view, or the remaining fields stay uncleared.
		WeiTuoBankToStockLayout.getCodeEdit(owner).setText("");
		WeiTuoBankToStockLayout.getNameEdit(owner).setText("");
		WeiTuoBankToStockLayout.getPriceEdit(owner).setText("");
		WeiTuoBankToStockLayout.getSecondCodeEdit(owner).setText("");
		WeiTuoBankToStockLayout.getSecondAmountEdit(owner).setText("");

	}
}
