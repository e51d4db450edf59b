/*
 * When the dialog closes, sets session value 2605 to 1, the same call
 * WeiTuoChicangStockListDismissListener makes for the other list.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

public class WeiTuoChicangStockListCommonDismissListener implements
		DialogInterface.OnDismissListener {
	final WeiTuoChicangStockListCommon owner;

	public WeiTuoChicangStockListCommonDismissListener(
			WeiTuoChicangStockListCommon common) {
		owner = common;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().setSessionValue(
				2605, 1);
	}
}
